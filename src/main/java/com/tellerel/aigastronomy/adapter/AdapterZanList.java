/*
 * Binds each liker entry of MineZanListBean to a row of item_detailzanlist through
 * BaseQuickAdapter, which calls convert once per bound item. The head image goes to
 * AppContext.setImage and the nickname goes to tvName.
 */
package com.tellerel.aigastronomy.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.bean.MineZanListBean;
import com.midian.base.app.AppContext;

import java.util.List;

public class AdapterZanList extends BaseQuickAdapter<MineZanListBean.DataBean.ListBean> {
    Context context;
    AppContext ac;


    public AdapterZanList(List<MineZanListBean.DataBean.ListBean> data, Context context, AppContext ac) {
        // BaseQuickAdapter inflates this layout for every row and keeps the data list.
        super(R.layout.item_detailzanlist, data);
        this.context = context;
        this.ac = ac;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineZanListBean.DataBean.ListBean bean) {
        if (bean != null) {
            ImageView ivHead = baseViewHolder.getView(R.id.ivHead);
            // A null image or name is replaced with "" so the row is still bound; a null bean
            // skips binding entirely.
            ac.setImage(ivHead, bean.getHeadimage() == null ? "" : bean.getHeadimage());
            baseViewHolder.setText(R.id.tvName, bean.getNickname() == null ? "" : bean.getNickname());
        }
    }
}
