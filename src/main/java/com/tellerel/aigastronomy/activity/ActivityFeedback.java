/*
 * Feedback form: the user enters a contact and a message and submits them to the suggestion
 * request. On an OK reply the screen closes; otherwise an error toast is shown and the input is
 * kept. When the static FragmentMine.tel is non-empty, the number is displayed, and tapping it
 * opens a confirm dialog that dials it.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.fragment.main.FragmentMine;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.RxDeviceUtils;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

public class ActivityFeedback extends BaseActivity {

    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.tvFefuTel)
    TextView tvFefuTel;
    @BindView(R.id.etContact)
    EditText etContact;
    @BindView(R.id.etContent)
    EditText etContent;
    /**
     * Only one request is sent from this screen, so the tag is not checked. The activity finishes
     * only on an OK reply, so after a failure the user can resend the same text.
     */
    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            hideLoadingDlg();
            if (res.isOK()) {
                RxToast.success(_activity, "提交成功").show();
                ActivityFeedback.this.finish();
            } else {
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            hideLoadingDlg();
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            hideLoadingDlg();
            RxToast.error(_activity, "数据异常").show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        topbar.setTitle("意见反馈");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        // tel is read when the screen is created. If it is empty, the view keeps its layout text
        // and gets no click listener.
        if (!TextUtils.isEmpty(FragmentMine.tel)) {
            tvFefuTel.setText(FragmentMine.tel);
            tvFefuTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on each tap, and the title's background is cleared.
                    // Cancel only dismisses the dialog; confirm dismisses it and then dials.
                    final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(_activity);
                    rxDialogSureCancel.setTitle("拨打电话");
                    rxDialogSureCancel.getTvTitle().setBackground(null);
                    rxDialogSureCancel.setContent(FragmentMine.tel);
                    rxDialogSureCancel.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSureCancel.dismiss();
                        }
                    });
                    rxDialogSureCancel.setSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSureCancel.dismiss();
                            // The number is read again at the moment of confirming, so the dial
                            // uses the field's value at that time, not the value shown.
                            RxDeviceUtils.callPhone(_activity, FragmentMine.tel);
                        }
                    });
                    rxDialogSureCancel.show();
                }
            });
        }

    }


    @OnClick(R.id.btnOK)
    public void onViewClicked() {
        // isEmpty is applied to the raw text, so a contact or message made only of spaces passes
        // these checks.
        if (TextUtils.isEmpty(etContact.getText())) {
            RxToast.error(_activity, "请输入联系方式").show();
            return;
        }
        if (TextUtils.isEmpty(etContent.getText())) {
            RxToast.error(_activity, "请输入反馈内容").show();
            return;
        }
        // The contact is sent as typed; the message is trimmed.
        AppUtil.getApiClient(ac).suggestion(etContact.getText().toString(), etContent.getText().toString().trim(), callback);
    }
}
