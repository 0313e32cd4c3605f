/*
 * Shows a list of people as rows of avatar and nickname taken from the forwarding detail beans,
 * loading avatars through the AppContext passed to the constructor.
 */
package com.tellerel.aigastronomy.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.bean.DetailForwordBean;
import com.midian.base.app.AppContext;

import java.util.List;

public class AdapterForwardingList extends BaseQuickAdapter<DetailForwordBean.DataBean.ListBean> {
    Context context;
    AppContext ac;

    public AdapterForwardingList(List<DetailForwordBean.DataBean.ListBean> data, Context context, AppContext ac) {
        super(R.layout.item_forwardinglist, data);
        this.context = context;
        this.ac = ac;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DetailForwordBean.DataBean.ListBean bean) {
        // A null entry is skipped and its row's views are not set; a null avatar or nickname
        // becomes an empty string.
        if (bean != null) {
            ImageView ivHead = baseViewHolder.getView(R.id.ivHead);
            ac.setImage(ivHead, bean.getHeadimage() == null ? "" : bean.getHeadimage());
            baseViewHolder.setText(R.id.tvName, bean.getNickname() == null ? "" : bean.getNickname());
        }
    }
}
