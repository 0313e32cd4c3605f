/*
 * Renders goods search results with the same card layout as the kitchen goods grid: image, name,
 * description and price. A tap on a card opens the goods detail screen for that item's id. Null
 * text fields show as empty strings.
 */
package com.tellerel.aigastronomy.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityGoodsDetail;
import com.tellerel.aigastronomy.bean.GoodsListSearchBean;
import com.midian.base.app.AppContext;
import com.midian.base.util.UIHelper;

import java.util.List;

public class AdapterGoodsListSearch extends BaseQuickAdapter<GoodsListSearchBean.DataBeanX.DataBean> {
    private Context context;
    private AppContext ac;

    /**
     * Pass an Activity as the context; the tap handler casts it before jumping to the detail
     * screen.
     */
    public AdapterGoodsListSearch(List<GoodsListSearchBean.DataBeanX.DataBean> data, Context context, AppContext ac) {
        super(R.layout.item_fragmentcflist_gv, data);
        this.context = context;
        this.ac = ac;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final GoodsListSearchBean.DataBeanX.DataBean bean) {
        ImageView iv = baseViewHolder.getView(R.id.iv);
        TextView tvName = baseViewHolder.getView(R.id.tvName);
        TextView tvDes = baseViewHolder.getView(R.id.tvDes);
        TextView tvPrice = baseViewHolder.getView(R.id.tvPrice);
        RelativeLayout root = baseViewHolder.getView(R.id.root);
        ac.setImage(iv,bean.getImage() == null ? "" : bean.getImage());
        tvName.setText(bean.getName() == null ? "" : bean.getName());
        tvDes.setText(bean.getDes() == null ? "" : bean.getDes());
        // Only the price value may be empty and the ¥ prefix stays, e.g. 30 gives ¥30 and null
        // gives ¥.
        tvPrice.setText("¥" + (bean.getPrice() == null ? "" : bean.getPrice()));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds its own bundle holding just goodsid.
                Bundle bundle = new Bundle();
                bundle.putString("goodsid",bean.getId());
                UIHelper.jump((Activity) context,ActivityGoodsDetail.class,bundle);
            }
        });
    }
}
