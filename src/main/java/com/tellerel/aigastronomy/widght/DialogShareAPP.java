/*
 * Centered share dialog for a link: the constructor stores title, content and target URL, and init
 * sizes the window and binds the dialog_shareapp buttons. Each platform button sends those texts
 * with the app logo through Umeng's ShareAction, then closes the dialog. One listener toasts and
 * logs the result, and the context must be an Activity for the share to start.
 */
package com.tellerel.aigastronomy.widght;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.tellerel.aigastronomy.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 描述:分享
 */

public class DialogShareAPP extends Dialog {

    private Context context;

    public DialogShareAPP(Context context) {
        super(context, R.style.diy_dialog);
        init(context);
    }

    public DialogShareAPP(Context context, int themeResId) {
        super(context, R.style.diy_dialog);
        init(context);
    }

    private String title;
    private String content;
    /**
     * Empty unless the four-argument constructor supplies it; the shorter constructors also leave
     * title and content null.
     */
    String targetUrl = "";

    /**
     * init reads none of these fields; share receives them from onViewClicked on each click.
     */
    public DialogShareAPP(Context context, String title, String content, String targetUrl) {
        super(context, R.style.diy_dialog);
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        init(context);
    }

    /**
     * CENTER gravity with wrap-content width makes this a floating card, unlike the full-width
     * bottom sheet in DialogShare.
     */
    private void init(Context context) {
        this.context = context;
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        View v = View.inflate(context, R.layout.dialog_shareapp, null);
        setContentView(v);
        ButterKnife.bind(this, v);
    }


    /**
     * Each platform case dismisses right after starting the share; btnCancel only dismisses.
     */
    @OnClick({R.id.iv_WeChat, R.id.iv_WeChatFriendCircle, R.id.ivSina, R.id.btnCancel, R.id.ivQQ})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_WeChat:
                share(SHARE_MEDIA.WEIXIN, title, content, targetUrl);
                dismiss();
                break;
            case R.id.iv_WeChatFriendCircle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE, title, content, targetUrl);
                dismiss();
                break;
            case R.id.ivSina:
                share(SHARE_MEDIA.SINA, title, content, targetUrl);
                dismiss();
                break;
            case R.id.ivQQ:
                share(SHARE_MEDIA.QQ, title, content, targetUrl);
                dismiss();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    /**
     * Uses its parameters rather than the fields, so a caller can share other text; the icon is
     * always the app logo, and the cast requires an Activity context.
     */
    public void share(SHARE_MEDIA platform, String title, String content, String targetUrl) {
        UMImage umImage = new UMImage(context, R.mipmap.icon_logo);
        new ShareAction((Activity) context).setPlatform(platform)
                .withTitle(title)//分享标题
                .withText(content)//分享内容
                .withMedia(umImage)//分享图标
                .withTargetUrl(targetUrl)//分享位置
                .setCallback(listener).share();
    }

    /**
     * Success and cancel dismiss the dialog, while failure only toasts; a null t.getMessage() is
     * printed as "null".
     */
    UMShareListener listener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.d("share_media:" + platform);
            Toast.makeText(context, platform + " 分享成功", Toast.LENGTH_SHORT).show();
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e("share_media:" + platform + t.getMessage());
            Toast.makeText(context, platform + " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.e("share_media:" + platform);
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    };
}
