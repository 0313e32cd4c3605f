package com.tellerel.aigastronomy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.midian.base.app.AppContext;
import com.tellerel.aigastronomy.bean.OrderListBean;

import java.util.List;

/**
 * Goods rows inside an order-list card. A tap on a row is passed on to the nearest enclosing view with a
 * click listener (the card, which opens the order detail).
 */
public class AdapterOrderListGoods extends AdapterMakeSureOrder {

    public AdapterOrderListGoods(List<OrderListBean.DataBean.ListBean.GoodsBean> list, Activity context, AppContext ac) {
        super(list, context, ac);
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        view = super.getView(i, view, viewGroup);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View p = viewGroup;
                while (p.getParent() instanceof View) {
                    p = (View) p.getParent();
                    if (p.hasOnClickListeners()) {
                        p.performClick();
                        break;
                    }
                }
            }
        });
        return view;
    }
}
