/*
 * Forward screen for a food-circle post. onCreate shows a preview of the original post: an orange
 * "@name//" prefix followed by its text, plus the image when an image URL is given. The top bar's
 * send button posts the optional remark through forward_circle. On success the callback broadcasts
 * a food-circle refresh action and closes the screen; a rejection or failure only toasts.
 */
package com.tellerel.aigastronomy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

/**
 * 转发食圈. Extras: "circle_id" (the post), "f_name", "f_content" and the optional "f_image" of
 * the post, shown as the "@name//content" preview.
 */
public class ActivityForwarding extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvForwardtitle)
    TextView tvForwardtitle;
    @BindView(R.id.ivForward)
    ImageView ivForward;

    private String circle_id;

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The remark is trimmed and may be empty; nothing here blocks sending without one.
            AppUtil.getApiClient(ac).forward_circle(circle_id, etContent.getText().toString().trim(), callback);
        }
    };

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
                RxToast.success(_activity, "转发成功").show();
                // Receivers registered for this exact action string are the ones told that a new
                // forward exists.
                sendBroadcast(new Intent("android.intent.action.FoodCircleRefreshBroadCast"));
                finish();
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
        setContentView(R.layout.activity_forwarding);
        ButterKnife.bind(this);
        topbar.setTitle("转发");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        topbar.setRightText("发送", listener);

        circle_id = getIntent().getStringExtra("circle_id");
        String name = getIntent().getStringExtra("f_name");
        String content = getIntent().getStringExtra("f_content");
        String image = getIntent().getStringExtra("f_image");

        // A null name leaves just "@//". The span covers the whole prefix: the name "Chef" gives
        // "@Chef//", coloured from character 0 up to 7.
        String from = "@" + (name == null ? "" : name) + "//";
        SpannableString sp = new SpannableString(from);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB43B")), 0, from.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvForwardtitle.setText(sp);
        // append adds the original text after the coloured prefix without extending the span, so
        // the text keeps the default colour; null text adds nothing.
        tvForwardtitle.append(content == null ? "" : content);
        // An empty or missing image URL hides the view so no blank box takes space; otherwise the
        // app context loads the URL into it.
        if (TextUtils.isEmpty(image)) {
            ivForward.setVisibility(View.GONE);
        } else {
            ivForward.setVisibility(View.VISIBLE);
            ac.setImage(ivForward, image);
        }
    }
}
