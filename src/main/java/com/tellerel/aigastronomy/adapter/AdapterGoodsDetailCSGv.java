/*
 * Adapter for the goods-detail parameter list: it inflates item_goodsdetail_cs rows and recycles
 * them through a ViewHolder stored in the view tag. Each OptionBean gives one name/value row, and
 * a null name or value is shown as an empty string.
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

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.bean.GoodsDetailBean;

import java.util.List;

/**
 * The parameter tab (参数) of goods detail: one name / value row per option.
 */
public class AdapterGoodsDetailCSGv extends BaseAdapter {
    private List<GoodsDetailBean.DataBean.DetailBean.OptionBean> list;
    private Activity context;

    public AdapterGoodsDetailCSGv(List<GoodsDetailBean.DataBean.DetailBean.OptionBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView never reads from it.
        return list == null ? 0 : list.size();
    }

    @Override
    public GoodsDetailBean.DataBean.DetailBean.OptionBean getItem(int i) {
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
            // attachToRoot is false because the AdapterView adds the row itself; the parent is
            // passed only for layout params.
            view = LayoutInflater.from(context).inflate(R.layout.item_goodsdetail_cs, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled row keeps its ViewHolder in the tag from its first inflation.
            viewHolder = (ViewHolder) view.getTag();
        }
        GoodsDetailBean.DataBean.DetailBean.OptionBean bean = list.get(i);
        // Both texts are reset on every bind, so a recycled row shows none of the previous
        // option's values.
        viewHolder.tvName.setText(bean.getName() == null ? "" : bean.getName());
        viewHolder.tvValue.setText(bean.getValue() == null ? "" : bean.getValue());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvValue)
        TextView tvValue;

        ViewHolder(View view) {
            // Binds tvName and tvValue from the row by id.
            ButterKnife.bind(this, view);
        }
    }
}
