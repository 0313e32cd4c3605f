/*
 * Base adapter for order goods rows: it inflates item_ordergoods, recycles through a ViewHolder,
 * and shows picture, name, spec, price and count. Subclasses call super.getView for the bound row
 * and then add their own click handling, using the protected context and getItem. Null fields are
 * turned into empty text or bare prefixes.
 */
package com.tellerel.aigastronomy.adapter;

import android.app.Activity;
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
import com.tellerel.aigastronomy.bean.OrderListBean;

import java.util.List;

/**
 * Goods rows of the order being confirmed: picture, name, spec, price and count. The goods rows of
 * an order-list card and of an order's detail are the same rows, with their own tap.
 */
public class AdapterMakeSureOrder extends BaseAdapter {
    private List<OrderListBean.DataBean.ListBean.GoodsBean> list;
    /**
     * Protected so that subclasses can launch screens from their row clicks.
     */
    protected Activity context;
    private AppContext ac;

    public AdapterMakeSureOrder(List<OrderListBean.DataBean.ListBean.GoodsBean> list, Activity context, AppContext ac) {
        this.list = list;
        this.context = context;
        this.ac = ac;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public OrderListBean.DataBean.ListBean.GoodsBean getItem(int i) {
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
            // attachToRoot is false; the list view attaches the row.
            view = LayoutInflater.from(context).inflate(R.layout.item_ordergoods, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Final so that subclasses' click listeners can capture the bound item the same way.
        final OrderListBean.DataBean.ListBean.GoodsBean bean = list.get(i);
        ac.setImage(viewHolder.ivImage, bean.getImage() == null ? "" : bean.getImage());
        viewHolder.tvName.setText(bean.getName() == null ? "" : bean.getName());
        // A null spec leaves the label empty with no prefix; otherwise it reads, for example,
        // "规格：500g".
        viewHolder.tvClass.setText(bean.getSpec_name() == null ? "" : "规格：" + bean.getSpec_name());
        // The prefix is always shown. A null price gives just "¥", and "12.5" gives "¥12.5".
        viewHolder.tvPrice.setText("¥" + (bean.getPrice() == null ? "" : bean.getPrice()));
        // The same pattern applies here: a null count gives "x", and 2 gives "x2".
        viewHolder.tvCount.setText("x" + (bean.getCount() == null ? "" : bean.getCount()));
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

        /**
         * ButterKnife binds the five views by id from the row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
