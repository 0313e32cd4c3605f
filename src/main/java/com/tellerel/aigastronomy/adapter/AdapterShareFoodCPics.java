/*
 * Shows the picked image paths for a new post, followed by one "add" cell. getCount keeps an
 * empty-string sentinel at the end of the caller's own path list. getView draws that sentinel as
 * the add icon and every other path as a decoded image with a delete icon. The add icon or
 * autoSelect opens ActivityPhotoAlbum for a result with request code 1002. Deleting a path
 * refreshes the adapter, which runs getCount again and restores the sentinel.
 */
package com.tellerel.aigastronomy.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityPhotoAlbum;
import com.midian.base.util.UIHelper;
import com.vondear.rxtools.RxDataUtils;

import java.util.ArrayList;

/**
 * 个人中心，发布食界，添加的图片
 */

public class AdapterShareFoodCPics extends BaseAdapter {


    private Activity context;
    /**
     * The constructor replaces this with its own list argument, which is shared rather than
     * copied; a null list makes getCount throw.
     */
    private ArrayList<String> pics = new ArrayList<>();

    public AdapterShareFoodCPics(Activity context, ArrayList<String> pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        LogUtils.e(pics);
        // 末尾保留一个空项作为"添加"按钮
        if (pics.isEmpty() || !"".equals(pics.get(pics.size() - 1))) {
            pics.add("");
        }
        return pics.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the path.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sharefoodcircle, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The last row is normally the sentinel; a non-empty last path is drawn like any other
        // picture.
        if (position == pics.size() - 1) {
            if (RxDataUtils.isNullString(pics.get(position))) {     //最后一条
                viewHolder.ivAdd.setVisibility(View.VISIBLE);
                viewHolder.ivDel.setVisibility(View.GONE);
                viewHolder.ivSource.setVisibility(View.GONE);
            } else {
                viewHolder.ivAdd.setVisibility(View.GONE);
                viewHolder.ivSource.setVisibility(View.VISIBLE);
                viewHolder.ivDel.setVisibility(View.VISIBLE);
                // decodeFile returns null for an unreadable file, which leaves the image view
                // blank.
                viewHolder.ivSource.setImageBitmap(BitmapFactory.decodeFile(pics.get(position)));
            }
        } else if (position < pics.size()) {        //前面的list集合
            viewHolder.ivAdd.setVisibility(View.GONE);
            viewHolder.ivSource.setVisibility(View.VISIBLE);
            viewHolder.ivDel.setVisibility(View.VISIBLE);
            viewHolder.ivSource.setImageBitmap(BitmapFactory.decodeFile(pics.get(position)));
        } else {
            viewHolder.ivAdd.setVisibility(View.VISIBLE);
            viewHolder.ivDel.setVisibility(View.GONE);
            viewHolder.ivSource.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind because a recycled row still holds an older
        // position.
        viewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("dataList", pics);
                UIHelper.jumpForResult(context, ActivityPhotoAlbum.class, bundle, 1002);
            }
        });
        viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e(position);
                // Removes by index, so deleting 0 from ["a","b",""] leaves ["b",""]; the refresh
                // then runs getCount again.
                pics.remove(position);
                LogUtils.e(pics);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public void autoSelect() {      //自动选择图片，直接跳转到选取图片界面
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList", pics);
        UIHelper.jumpForResult(context, ActivityPhotoAlbum.class, bundle, 1002);
    }

    /**
     * ButterKnife binds the three icons by id from item_sharefoodcircle.
     */
    static class ViewHolder {
        @BindView(R.id.ivSource)
        ImageView ivSource;
        @BindView(R.id.ivAdd)
        ImageView ivAdd;
        @BindView(R.id.ivDel)
        ImageView ivDel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
