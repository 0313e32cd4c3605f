/*
 * ListView adapter for the replies under one food-knowledge comment, one item_foodskcomdetail row
 * per ChildrenBean. getView reuses recycled rows through a ViewHolder kept in the row's tag, and
 * it rebinds every field on each call. Null fields are shown as empty strings.
 */
package com.tellerel.aigastronomy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.app.AppContext;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.bean.FoodsKCommentDetailBean;

import java.util.List;

/**
 * All replies of one food-knowledge comment: avatar, name, text and time.
 */
public class AdapterFoodsKComDetail extends BaseAdapter {
    private List<FoodsKCommentDetailBean.DataBean.ChildrenBean> list;
    private Activity context;
    /**
     * The Application cast to AppContext once in the constructor. The cast needs the app's
     * Application class to be an AppContext, or construction throws ClassCastException.
     */
    private AppContext ac;

    public AdapterFoodsKComDetail(List<FoodsKCommentDetailBean.DataBean.ChildrenBean> list, Activity context) {
        this.list = list;
        this.context = context;
        this.ac = (AppContext) context.getApplication();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and getItem are not asked for any position.
        return list == null ? 0 : list.size();
    }

    @Override
    public FoodsKCommentDetailBean.DataBean.ChildrenBean getItem(int i) {
        // Only valid for i below getCount; there is no bounds check.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params, while the ListView attaches the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_foodskcomdetail, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries its ViewHolder, so the id lookups are skipped.
            viewHolder = (ViewHolder) view.getTag();
        }
        FoodsKCommentDetailBean.DataBean.ChildrenBean bean = list.get(i);
        // Every field is written on each bind, with null mapped to "", so a recycled row never
        // keeps the previous item's text.
        ac.setImage(viewHolder.ivHead, bean.getMem_avatar() == null ? "" : bean.getMem_avatar());
        viewHolder.tvName.setText(bean.getMem_name() == null ? "" : bean.getMem_name());
        viewHolder.tvContent.setText(bean.getContent() == null ? "" : bean.getContent());
        viewHolder.tvCreateTime.setText(bean.getCreate_time() == null ? "" : bean.getCreate_time());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.ivHead)
        RoundedImageView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvCreateTime)
        TextView tvCreateTime;

        ViewHolder(View view) {
            // ButterKnife fills the annotated fields from this row's views by id.
            ButterKnife.bind(this, view);
        }
    }
}
