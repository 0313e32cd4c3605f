/*
 * Grid adapter for a post's picture URLs. Each cell loads its URL through ac.setImage, and a tap
 * copies the whole list into a Bundle under "imgs", together with the tapped index under
 * "position". These are the extras ActivityZoomPictures reads, so the viewer opens on the tapped
 * picture.
 */
package com.tellerel.aigastronomy.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midian.base.app.AppContext;
import com.midian.base.util.UIHelper;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityZoomPictures;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of a food-circle post (used when it has two or more pictures). Tapping a cell opens ActivityZoomPictures with all the pictures ("imgs") and the tapped
 * position ("position").
 */
public class AdapterHomeCirclePics extends BaseAdapter {
    /**
     * Read again at tap time, so the viewer gets the list as it stands when the user taps, not
     * when the cell was bound.
     */
    private List<String> images;
    private Activity context;
    private AppContext ac;

    public AdapterHomeCirclePics(List<String> images, Activity context, AppContext ac) {
        this.images = images;
        this.context = context;
        this.ac = ac;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return images == null ? 0 : images.size();
    }

    @Override
    public String getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_homecirclepics, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A null URL is passed on as "".
        ac.setImage(viewHolder.ivPic, images.get(i) == null ? "" : images.get(i));
        // The listener is replaced on every bind, because a recycled cell must open at its current
        // index i, not at the index it was first made for.
        viewHolder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // putStringArrayList takes an ArrayList, so the List is copied into one. The copy
                // also keeps later changes to images out of the bundle.
                bundle.putStringArrayList("imgs", new ArrayList<String>(images));
                bundle.putInt("position", i);
                UIHelper.jump(context, ActivityZoomPictures.class, bundle);
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.ivPic)
        ImageView ivPic;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
