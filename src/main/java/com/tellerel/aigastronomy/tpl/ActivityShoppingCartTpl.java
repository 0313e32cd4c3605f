/*
 * Binds one shopping-cart row: the selection checkbox, image, spec label, name, price and a
 * quantity widget. Each of the three user actions (changing the quantity, tapping the checkbox,
 * tapping delete) sends a cart request keyed by the item id, and all three share one callback.
 * That callback shows or hides the host activity's loading dialog and reports errors by toast. On
 * success, and also on network or parse failure, it asks listViewHelper to refresh, so rows are
 * redrawn from server data. initView must run before any request so the host activity reference is
 * set.
 */
package com.tellerel.aigastronomy.tpl;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityShoppingCart;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.CartListBean;
import com.tellerel.aigastronomy.widght.NumberWidget;
import com.midian.base.api.ApiCallback;
import com.midian.base.bean.NetResult;
import com.midian.base.view.BaseTpl;
import com.vondear.rxtools.view.RxToast;

public class ActivityShoppingCartTpl extends BaseTpl<CartListBean.DataBean> {

    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.etCount)
    NumberWidget etCount;
    @BindView(R.id.tvDel)
    ImageView tvDel;
    /**
     * Host activity, assigned by a cast in initView; the cast throws ClassCastException if this
     * row is hosted by any other activity, and the callbacks null-check it before touching the
     * dialog.
     */
    ActivityShoppingCart activityShoppingCart;

    public ActivityShoppingCartTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        activityShoppingCart=(ActivityShoppingCart)_activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_shoppingcart;
    }

    @Override
    public void setBean(final CartListBean.DataBean bean, int position) {
        if (bean != null) {
            // An isselect of "0" leaves the box unchecked; any other value checks it.
            if (bean.getIsselect().equals("0")) {
                cb.setChecked(false);
            } else {
                cb.setChecked(true);
            }
            // A null image URL is passed on as an empty string.
            ac.setImage(image, bean.getImage() == null ? "" : bean.getImage());
            tvClass.setText("分类：" + bean.getSpec_name());
            tvName.setText(bean.getName());
            tvPrice.setText("¥" + bean.getPrice());
            // A status of "0" disables only the checkbox, so that item cannot be selected, while
            // quantity and delete stay usable.
            cb.setEnabled(!bean.getStatus().equals("0"));
            // A missing total is shown as 1.
            etCount.setNumber(bean.getTotal() == null ? "1" : bean.getTotal());
            // The id tag is compared inside the listener below, because the widget can be rebound
            // to another bean after this listener was created.
            etCount.setTag(bean.getId());
            etCount.setOnBtnClickedListener(new NumberWidget.OnBtnClickedListener() {
                @Override
                public void onBtnClicked(int count, boolean isAddOrMinus) {
                    // only update when the widget still belongs to this item
                    if (bean.getId().equals(etCount.getTag().toString())) {
                        // The new count is sent as a string, e.g. 3 becomes "3".
                        AppUtil.getApiClient(ac).cartUpdate(bean.getId(), count + "", callback);
                    }
                }
            });
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the id is sent, not the checkbox's new state; the row shows the
                    // server's value again once the list refreshes.
                    AppUtil.getApiClient(ac).cartSelect(bean.getId(),  callback);
                }
            });
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.getApiClient(ac).cartremove(bean.getId(),  callback);
                }
            });
        }

    }

    /**
     * One callback serves update, select and remove alike; the tag is never inspected, so every
     * request gets the same handling.
     */
    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            if(activityShoppingCart!=null){
                activityShoppingCart.showLoadingDlg();
            }
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            if(activityShoppingCart!=null){
                activityShoppingCart.showLoadingDlg();
            }
        }

        @Override
        public void onApiSuccess(NetResult result, String tag) {
            if(activityShoppingCart!=null){
                activityShoppingCart.hideLoadingDlg();
            }
            // A refresh on success reloads the list so totals and selection match the server;
            // otherwise the server's message is shown.
            if (result.isOK()){
                listViewHelper.refresh();
            }else {
                RxToast.error(_activity, result.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            if(activityShoppingCart!=null){
                activityShoppingCart.hideLoadingDlg();
            }
            // Refreshing even on failure discards the state the widget or checkbox already changed
            // locally, returning the row to the last server data.
            listViewHelper.refresh();
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            if(activityShoppingCart!=null){
                activityShoppingCart.hideLoadingDlg();
            }
            // Same recovery as a network failure: hide the dialog, reload, then show a data-error
            // toast.
            listViewHelper.refresh();
            RxToast.error(_activity, "数据异常").show();
        }
    };


}
