/*
 * Splash screen that asks the API for a start image as soon as it is created. A successful reply
 * whose first data entry has a non-empty image shows that remote image. Any other reply, a failure
 * or a parse error falls back to init, which shows the bundled drawable. Either path posts one
 * runnable on the shared handler that, after 3000 ms, opens the login screen and finishes this
 * one.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.StartBean;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.umeng.analytics.MobclickAgent;

public class ActivityStartPage extends BaseActivity {
    @BindView(R.id.image)
    ImageView image;
    // Posts the jump to login; what it still holds is dropped when the splash is destroyed.
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startpage);
        ButterKnife.bind(this);
        // The reply arrives in callback, and each of its terminal callbacks schedules one delayed
        // jump to login, so the screen moves on whatever the network does.
        AppUtil.getApiClient(ac).start("", callback);


    }

    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            // The loading dialog is shown on start and on every progress tick, and each terminal
            // callback hides it before choosing a path.
            showLoadingDlg();
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            hideLoadingDlg();
            if (res != null) {
                if (res.isOK()) {
                    // The cast assumes the client returns a StartBean for this call; only the
                    // first data entry is ever used.
                    StartBean bean = (StartBean) res;
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0 &&
                            !TextUtils.isEmpty(bean.getData().get(0).getImage())) {
                        ac.setImage(image, bean.getData().get(0).getImage());
                        // Same 3 * 1000 = 3000 ms delay as init, so both paths keep the splash up
                        // equally long.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UIHelper.jump(_activity, ActivityLogin.class);
                                finish();
                            }
                        }, 3 * 1000);

                    } else {
                        init();
                    }
                } else {
                    init();
                }
            } else {
                init();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            hideLoadingDlg();
            init();
        }

        @Override
        public void onParseError(String tag) {
            hideLoadingDlg();
            init();
        }
    };

    /**
     * Fallback path, also reached when the reply is OK but carries no usable image.
     */
    private void init() {
        image.setImageResource(R.drawable.iv_startpage);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UIHelper.jump(_activity, ActivityLogin.class);
                finish();
            }
        }, 3 * 1000);
    }


    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
