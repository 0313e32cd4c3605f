/*
 * Renders one address row, showing name, phone, the joined address and a default-address checkbox,
 * and wires three actions. Edit opens ActivityAddressEdit for a result with request code 1002,
 * passing a Bundle that carries the bean. Delete and set-default call the API through the one
 * shared callback field. That callback shows and hides the host activity's loading dialog, shows a
 * toast chosen by reply tag, and calls listViewHelper.refresh() on success. The row's new state
 * therefore comes from the reload rather than from local edits.
 */
package com.tellerel.aigastronomy.tpl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityAddressEdit;
import com.tellerel.aigastronomy.activity.ActivityAddressList;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.AddressListBean;
import com.midian.base.api.ApiCallback;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.view.BaseTpl;
import com.vondear.rxtools.view.RxToast;

public class ActivityAddressListTpl extends BaseTpl<AddressListBean.DataBean.ListBean> {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;
    @BindView(R.id.tvDel)
    TextView tvDel;
    @BindView(R.id.cb)
    CheckBox cb;
    /**
     * The host screen, cast from _activity in initView. The callback checks it for null before
     * touching the loading dialog.
     */
    private ActivityAddressList activity;


    public ActivityAddressListTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        activity = (ActivityAddressList) _activity;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_addresslist;
    }

    @Override
    public void setBean(final AddressListBean.DataBean.ListBean bean, int position) {
        if (bean != null) {
            // Built on each bind and captured by the edit listener, so the edit screen receives
            // the bean this row was last bound to.
            final Bundle bundle = new Bundle();
            bundle.putString("title", "编辑地址");
            bundle.putSerializable("bean", bean);

            tvName.setText(bean.getName() == null ? "" : bean.getName());
            // The four parts are joined with no separator. For example, province "P", city "C",
            // country "X" and detail "D" give "PCXD".
            tvAddress.setText(bean.getProvince() + bean.getCity() + bean.getCountry() + bean.getDetail());
            tvPhone.setText(bean.getMobile() == null ? "" : bean.getMobile());

            tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.jumpForResult(_activity, ActivityAddressEdit.class, bundle, 1002);
                }
            });

            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.getApiClient(ac).addressDel(bean.getAddress_id(), callback);
                }
            });

            // An isdefault of 1 marks the current default: the box is checked and disabled so it
            // can't be requested again. Any other value leaves it unchecked and clickable. Both
            // branches set every property, so nothing from an earlier bind carries over.
            if (bean.getIsdefault() == 1) {
                cb.setChecked(true);
                cb.setText("默认地址");
                cb.setEnabled(false);
            } else {
                cb.setChecked(false);
                cb.setText("设为默认");
                cb.setEnabled(true);
            }

            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box keeps the address's state; the refresh after a successful reply
                    // shows the new default.
                    cb.setChecked(bean.getIsdefault() == 1);
                    AppUtil.getApiClient(ac).addressDefault(bean.getAddress_id(), callback);
                }
            });


        }

    }

    /**
     * One callback per template instance, shared by the delete and set-default requests.
     * onApiSuccess tells the two apart by tag.
     */
    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            if (null != activity) {
                activity.showLoadingDlg();
            }
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            if (null != activity) {
                activity.showLoadingDlg();
            }
        }


        @Override
        public void onApiSuccess(NetResult data, String tag) {
            if (null != activity) {
                activity.hideLoadingDlg();
            }
            // A reply that isn't OK shows the server message whatever its tag. An OK reply with
            // any tag other than the two below only hides the dialog.
            if (data.isOK()) {
                if (tag.equals("addressDel")) {
                    RxToast.success(_activity,"删除成功").show();
                    listViewHelper.refresh();

                }else if (tag.equals("addressDefault")) {
                    RxToast.success(_activity,"设置成功").show();
                    listViewHelper.refresh();
                }
            } else {
                RxToast.error(_activity, data.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            if (null != activity) {
                activity.hideLoadingDlg();
            }
            RxToast.error(_activity,"网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            if (null != activity) {
                activity.hideLoadingDlg();
            }
            RxToast.error(_activity,"数据异常").show();
        }
    };

}
