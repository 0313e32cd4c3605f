/*
 * Shows one notification's detail. The id from the launching intent is sent as a systemInfo
 * request, and the shared callback fills the title, content and creation time from the first
 * element of the response data, or shows a toast for server, network or parse errors.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.SystemInfoBean;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

/**
 * 通知-详情
 */
public class ActivityMessageDetail extends BaseActivity {

    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvContent)
    TextView tvContent;
    /**
     * Read from the intent extra id in onCreate and sent unchanged with the request.
     */
    String id;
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
                if (tag.equals("systemInfo")) {
                    SystemInfoBean bean = (SystemInfoBean) res;
                    // If the data is empty, the views keep their layout text and no message is
                    // shown.
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        // Each field that is missing from the response is displayed as empty text.
                        tvTitle.setText(bean.getData().get(0).getTitle() == null ? "" : bean.getData().get(0).getTitle());
                        tvContent.setText(bean.getData().get(0).getContent() == null ? "" : bean.getData().get(0).getContent());
                        tvCreateTime.setText(bean.getData().get(0).getCreatime() == null ? "" : bean.getData().get(0).getCreatime());
                    }
                }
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
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        topbar.setTitle("消息详情");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        // Sent once per creation; the result arrives in the callback under the tag systemInfo.
        AppUtil.getApiClient(ac).systemInfo(id, callback);
    }
}
