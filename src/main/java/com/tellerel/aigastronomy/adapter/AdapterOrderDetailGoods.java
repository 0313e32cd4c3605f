package com.tellerel.aigastronomy.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midian.base.app.AppContext;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.bean.OrderDetailBean;
import com.tellerel.aigastronomy.activity.ActivityGoodsDetail;
import com.midian.base.util.UIHelper;

import java.util.List;

/**
 * Goods rows of an order's detail. Tapping a row opens that goods' detail page.
 */
public class AdapterOrderDetailGoods extends BaseAdapter {
    private List<OrderDetailBean.DataBean.GoodsBean> list;
    private Activity context;
    private AppContext ac;

    public AdapterOrderDetailGoods(List<OrderDetailBean.DataBean.GoodsBean> list, Activity context, AppContext ac) {
        this.list = list;
        this.context = context;
        this.ac = ac;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public OrderDetailBean.DataBean.GoodsBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_ordergoods, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final OrderDetailBean.DataBean.GoodsBean bean = list.get(i);
        ac.setImage(viewHolder.ivImage, bean.getImage() == null ? "" : bean.getImage());
        viewHolder.tvName.setText(bean.getName() == null ? "" : bean.getName());
        viewHolder.tvClass.setText(bean.getSpec_name() == null ? "" : "规格：" + bean.getSpec_name());
        viewHolder.tvPrice.setText("¥" + (bean.getPrice() == null ? "" : bean.getPrice()));
        viewHolder.tvCount.setText("x" + (bean.getCount() == null ? "" : bean.getCount()));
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

    static class ViewHolder {
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvClass)
        TextView tvClass;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvCount)
        TextView tvCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
