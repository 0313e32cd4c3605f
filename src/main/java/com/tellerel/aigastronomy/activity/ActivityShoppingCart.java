/*
 * Lists the shopping cart through `BaseListActivity`, which builds its rows from
 * `ActivityShoppingCartData` and `ActivityShoppingCartTpl`. Each refresh end calls `sumPrice`,
 * which totals the items that have both status "1" and isselect "1" into the price and count
 * labels. `onResume` forces a refresh, so the totals are recomputed each time the screen returns.
 * Tapping the count label opens order confirmation with type "2", but only when at least one such
 * item exists.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.bean.CartListBean;
import com.tellerel.aigastronomy.data.ActivityShoppingCartData;
import com.tellerel.aigastronomy.tpl.ActivityShoppingCartTpl;
import com.midian.base.base.BaseListActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataAdapter;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataSource;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;

public class ActivityShoppingCart extends BaseListActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.cbAll)
    CheckBox cbAll;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvAllCount)
    TextView tvAllCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoppingcart;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        return new ActivityShoppingCartData(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return ActivityShoppingCartTpl.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        topbar.setTitle("购物车");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

        tvAllCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same selection rule as `sumPrice`: an item counts only when status and
                // isselect are both "1".
                if (listViewHelper != null) {
                    boolean isCheck = false;
                    for (int i = 0; i < listViewHelper.getAdapter().getCount(); i++) {
                        CartListBean.DataBean dataBean = (CartListBean.DataBean) listViewHelper.getAdapter().getItem(i);
                        if (dataBean != null && dataBean.getStatus().equals("1") && dataBean.getIsselect().equals("1")) {
                            isCheck = true;
                        }
                    }

                    if (isCheck) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "2");
                        UIHelper.jump(_activity, ActivityMakeSureOrder.class, bundle);
                    } else {
                        RxToast.error(_activity,"请选择商品").show();
                    }

                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up cart changes made on other screens. `onEndRefresh`
        // then recomputes the totals.
        listViewHelper.refresh();
    }

    /**
     * Reads each adapter item, adds up the quantity and the price times quantity of the counted
     * items, and writes both labels. A missing total counts as 1 and a missing price as 0. For
     * example, price "12.5" with total "2" plus price "3" with no total gives 25.0 + 3.0, so the
     * labels read ¥28.0 and 结算（3）.
     */
    public void sumPrice() {
        double price = 0;
        int total = 0;
        for (int i = 0; i < listViewHelper.getAdapter().getCount(); i++) {
            CartListBean.DataBean dataBean = (CartListBean.DataBean) listViewHelper.getAdapter().getItem(i);
            if (dataBean != null && dataBean.getStatus().equals("1") && dataBean.getIsselect().equals("1")) {
                int totalInt = Integer.parseInt(dataBean.getTotal() == null ? "1" : dataBean.getTotal());
                total += totalInt;
                double unitPrice = Double.parseDouble(dataBean.getPrice() == null ? "0" : dataBean.getPrice());
                price += (unitPrice * totalInt);
            }
        }
        tvPrice.setText("¥" + price);
        tvAllCount.setText("结算（" + total + "）");
    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {
        // Totals are recalculated only after the list finishes loading, so they always match the
        // adapter's current items.
        sumPrice();
    }
}
