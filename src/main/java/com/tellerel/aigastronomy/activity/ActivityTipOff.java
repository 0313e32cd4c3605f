/*
 * Report screen for one item. It reads name, title and id from the launch bundle and shows the
 * name as a blue, non-underlined span in a heading and a content line. On OK it joins the texts of
 * the ticked checkboxes with commas and sends them with the id to the report API. The callback
 * finishes the screen on success and toasts any error.
 */
package com.tellerel.aigastronomy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class ActivityTipOff extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.cb2)
    CheckBox cb2;
    @BindView(R.id.cb3)
    CheckBox cb3;
    @BindView(R.id.cb4)
    CheckBox cb4;
    @BindView(R.id.cb5)
    CheckBox cb5;
    @BindView(R.id.btnOK)
    Button btnOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipoff);
        ButterKnife.bind(this);

        topbar.setTitle("举报");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

        if (mBundle != null) {
            // Each absent key is turned into an empty string, so the span and the texts below get
            // no null.
            name = mBundle.getString("name") == null ? "" : mBundle.getString("name");
            title = mBundle.getString("title") == null ? "" : mBundle.getString("title");
            id = mBundle.getString("id") == null ? "" : mBundle.getString("id");
        }

        tvTitle.setText("举报 ");
        SpannableString sp = new SpannableString(name);
        // The span's click handler is empty; it is used only to draw the name blue without an
        // underline.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        }, 0, name.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.append(sp);
        tvTitle.append("：");
        // The same span is reused for the content line. Example: name "A" and title "B" give
        // tvTitle "举报 A：" and tvContent "A：B".
        tvContent.setText(sp);
        tvContent.append("："+title);
    }

    /**
     * Filled afresh on every OK tap; name, title and id are set in onCreate and read later by the
     * click handler.
     */
    List<String> stringList = new ArrayList<>();
    String name;
    String title;
    String id;

    @OnClick(R.id.btnOK)
    public void onViewClicked() {
        // Cleared first so boxes ticked on an earlier tap are not counted twice.
        stringList.clear();
        if (cb1.isChecked()) {
            stringList.add(cb1.getText().toString());
        }
        if (cb2.isChecked()) {
            stringList.add(cb2.getText().toString());
        }
        if (cb3.isChecked()) {
            stringList.add(cb3.getText().toString());
        }
        if (cb4.isChecked()) {
            stringList.add(cb4.getText().toString());
        }
        if (cb5.isChecked()) {
            stringList.add(cb5.getText().toString());
        }

        // With nothing ticked, no request is sent; the user only sees an error toast.
        if (stringList.size() == 0) {
            RxToast.error(_activity, "请至少选择一项举报内容").show();
        } else {
            StringBuilder type = new StringBuilder();
            for (String s : stringList) {
                type.append(s + ",");
            }
            // The list is non-empty here, so there is always a trailing comma to drop. Example:
            // cb1 "x" and cb3 "z" ticked build "x,z,", and the substring sends "x,z".
            AppUtil.getApiClient(ac).report(id, type.substring(0, type.length() - 1), apiCallback);
        }
    }

    ApiCallback apiCallback = new ApiCallback() {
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
            // A non-OK reply keeps the screen open and shows the server's message.
            if (res.isOK()) {
                RxToast.success(_activity, "举报成功").show();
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

}
