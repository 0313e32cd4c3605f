/*
 * Lists food recognition results as single-select rows and writes the chosen food into static
 * fields of ActivityGastronomy. getView binds each row from the shared list and colours it by the
 * bean's check flag. The row's click listener changes those flags and updates the activity's
 * static calorie, food name, text field and no-food checkbox. It then calls notifyDataSetChanged,
 * so every visible row is redrawn from the flags. setCheckNotify switches on a mode in which
 * binding a row clears its selection.
 */
package com.tellerel.aigastronomy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityGastronomy;
import com.tellerel.aigastronomy.bean.FoodInfoBean;

import java.util.List;

public class AdapterFoodInfo extends BaseAdapter {
    List<FoodInfoBean.DataBean> list;
    Context context;
    /**
     * While true, every row bound by getView has its check flag cleared, so a selection made in
     * this mode is undone at the next redraw; the mode lasts until setCheckNotify(false) is
     * called.
     */
    boolean cbFalse = false;

    public void setCheckNotify(boolean cbFalse) {
        this.cbFalse = cbFalse;
        notifyDataSetChanged();
    }

    public AdapterFoodInfo(List<FoodInfoBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FoodInfoBean.DataBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id follows the slot rather than the bean when the
        // list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row keeps its cached holder; only a newly inflated row is bound by
        // ButterKnife and tagged with a holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gastronomy, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (cbFalse) {
            list.get(i).setCheck(false);
        }
        if (list.get(i).isCheck()) {
            view.setBackgroundColor(Color.parseColor("#FE9B3B"));
        } else {
            view.setBackgroundColor(Color.parseColor("#F0F0F0"));
        }
        viewHolder.tvName.setText(list.get(i).getName() == null ? "" : list.get(i).getName());
        // A null calorie shows nothing; otherwise the unit is appended, e.g. 52 shows 52千卡/100克.
        // In the same way, a probability of 0.9 shows (相似度0.9).
        viewHolder.tvCalorie.setText(list.get(i).getCalorie() == null ? "" : list.get(i).getCalorie() + "千卡/100克");
        viewHolder.tvProbability.setText(list.get(i).getProbability() == null ? "" : "(相似度" + list.get(i).getProbability() + ")");
        viewHolder.cb.setTag(i + "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the selected row deselects it and clears the activity's chosen food.
                // Tapping another row first clears every flag, so at most one row is selected:
                // with row 0 selected, a tap on row 2 leaves only row 2 set. The activity's static
                // etFoodName and cbNoFood must be set before any tap.
                if (list.get(i).isCheck()) {
                    ActivityGastronomy.calorie = null;
                    ActivityGastronomy.foodName = null;
                    ActivityGastronomy.etFoodName.clearFocus();
                    ActivityGastronomy.etFoodName.setText("");
                    list.get(i).setCheck(false);
                } else {
                    for (FoodInfoBean.DataBean bean : list) {
                        bean.setCheck(false);
                    }
                    ActivityGastronomy.cbNoFood.setChecked(false);
                    ActivityGastronomy.etFoodName.setText("");
                    ActivityGastronomy.etFoodName.clearFocus();
                    list.get(i).setCheck(true);
                    ActivityGastronomy.calorie = list.get(i).getCalorie();
                    ActivityGastronomy.foodName = list.get(i).getName();
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.cb)
        CheckBox cb;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvProbability)
        TextView tvProbability;
        @BindView(R.id.tvCalorie)
        TextView tvCalorie;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
