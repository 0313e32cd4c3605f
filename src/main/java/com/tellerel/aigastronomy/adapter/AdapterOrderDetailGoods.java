/*
 * Order-detail goods rows: the row is built by the parent adapter, and a click listener is then
 * added that opens ActivityGoodsDetail with the row's goods id under "goodsid".
 */
package com.tellerel.aigastronomy.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.midian.base.app.AppContext;
import com.midian.base.util.UIHelper;
import com.tellerel.aigastronomy.activity.ActivityGoodsDetail;
import com.tellerel.aigastronomy.bean.OrderListBean;

import java.util.List;

/**
 * Goods rows of an order's detail. Tapping a row opens that goods' detail page.
 */
public class AdapterOrderDetailGoods extends AdapterMakeSureOrder {

    public AdapterOrderDetailGoods(List<OrderListBean.DataBean.ListBean.GoodsBean> list, Activity context, AppContext ac) {
        super(list, context, ac);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The superclass inflates or recycles the row and binds its fields; only the click is
        // added here.
        view = super.getView(i, view, viewGroup);
        // getItem(i) is list.get(i), so the captured bean matches the row just bound.
        final OrderListBean.DataBean.ListBean.GoodsBean bean = getItem(i);
        // Set on every call, so a recycled row opens the goods it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("goodsid", bean.getGoodsid());
                UIHelper.jump(context, ActivityGoodsDetail.class, bundle);
            }
        });
        return view;
    }
}
