/*
 * Popup share panel: the constructor stores title, content and target URL with the given size, and
 * init inflates pop_share as content and binds its buttons. Each platform tap sends a titled link
 * with the app logo through Umeng's ShareAction, then closes the popup. One listener toasts and
 * logs each outcome.
 */
package com.tellerel.aigastronomy.widght;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.tellerel.aigastronomy.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class PopShare extends PopupWindow {

    private Context context;
    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;

    /**
     * super(width, height) creates the popup without a content view, so init must run to attach
     * pop_share before the popup is shown.
     */
    public PopShare(Context context, String title, String content, String targetUrl, int width, int height) {
        super(width, height);
        this.context = context;
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View v = View.inflate(context, R.layout.pop_share, null);
        setContentView(v);
        ButterKnife.bind(this, v);
    }


    /**
     * ivCancel only dismisses; the four platform cases dismiss immediately after starting the
     * share.
     */
    @OnClick({R.id.tvWeChat, R.id.tvWeChatC, R.id.tvSina, R.id.tvQQ, R.id.ivCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvWeChat:
                share(SHARE_MEDIA.WEIXIN, title, content, targetUrl);
                dismiss();
                break;
            case R.id.tvWeChatC:
                share(SHARE_MEDIA.WEIXIN_CIRCLE, title, content, targetUrl);
                dismiss();
                break;
            case R.id.tvSina:
                share(SHARE_MEDIA.SINA, title, content, targetUrl);
                dismiss();
                break;
            case R.id.tvQQ:
                share(SHARE_MEDIA.QQ, title, content, targetUrl);
                dismiss();
                break;
            case R.id.ivCancel:
                dismiss();
                break;
        }
    }

    /**
     * The context must be an Activity for ShareAction, otherwise the cast throws
     * ClassCastException; the icon is always the app logo.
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
     * Success and cancel dismiss the popup; an error only shows a toast.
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
