/*
 * Adapter for the saved-goods list. Each row shows the item's image, its name and a price prefixed
 * with "¥", and a tap on the row opens the goods detail screen with the item's goodsid.
 */
package com.tellerel.aigastronomy.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityGoodsDetail;
import com.tellerel.aigastronomy.bean.CollectGoodsListBean;
import com.midian.base.app.AppContext;
import com.midian.base.util.UIHelper;

import java.util.List;

public class AdapterCollectSp extends BaseQuickAdapter<CollectGoodsListBean.DataBean.ListBean> {
    private Context context;
    private AppContext ac;

    /**
     * The row layout is fixed to item_collect_sp; ac is kept only to load the images.
     */
    public AdapterCollectSp(List<CollectGoodsListBean.DataBean.ListBean> data, Context context, AppContext ac) {
        super(R.layout.item_collect_sp, data);
        this.context = context;
        this.ac = ac;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CollectGoodsListBean.DataBean.ListBean bean) {
        ImageView ivHead = baseViewHolder.getView(R.id.ivHead);
        TextView tvName = baseViewHolder.getView(R.id.tvName);
        TextView tvPrice = baseViewHolder.getView(R.id.tvPrice);
        LinearLayout root = baseViewHolder.getView(R.id.root);
        // Null fields are mapped to empty strings, so a null price shows as "¥" alone.
        ac.setImage(ivHead, bean.getImage() == null ? "" : bean.getImage());
        tvName.setText(bean.getName() == null ? "" :bean.getName());
        tvPrice.setText("¥" + (bean.getPrice() == null ? "" :bean.getPrice()));

        // Set on every bind, so a recycled row always opens the item it currently shows.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("goodsid", bean.getGoodsid());
                // The cast needs the context passed to the constructor to be an Activity.
                UIHelper.jump((Activity) context, ActivityGoodsDetail.class, bundle);
            }
        });


    }

}
