/*
 * Bottom share sheet for a CreateImageBean: the constructor stores title, content and bean, then
 * init sizes the window, inflates dialog_share and binds its buttons. Each platform button shares
 * an image through Umeng's ShareAction and closes the sheet, while the AI button hands the bean to
 * ActivityShareFoodCircle. One shared listener reports each share result with a toast and a log
 * line. Several calls cast the context to Activity, so it must be one.
 */
package com.tellerel.aigastronomy.widght;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.tellerel.aigastronomy.activity.ActivityShareFoodCircle;
import com.tellerel.aigastronomy.bean.CreateImageBean;
import com.midian.base.util.UIHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 描述:分享
 */

public class DialogShare extends Dialog {

    /**
     * Set in init and used for inflating, toasts, UMImage creation and the Activity casts.
     */
    private Context context;

    public DialogShare(Context context) {
        super(context, R.style.bottom_dialog);
        init(context);
    }

    public DialogShare(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private String title;
    private String content;
    /**
     * Stays empty unless init finds a non-empty image on the bean's first data item.
     */
    String targetUrl = "";
    private CreateImageBean bean;

    /**
     * The fields are assigned before init because init reads bean to derive targetUrl; the two
     * shorter constructors leave bean null, so their targetUrl stays empty.
     */
    public DialogShare(Context context, String title, String content, CreateImageBean bean) {
        super(context, R.style.bottom_dialog);
        this.title = title;
        this.content = content;
        this.bean = bean;
        init(context);
    }

    /**
     * Adjusts the themed window so the sheet sits at the bottom, spans the full width and is only
     * as tall as its content.
     */
    private void init(Context context) {
        this.context = context;
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        View v = View.inflate(context, R.layout.dialog_share, null);
        setContentView(v);
        ButterKnife.bind(this, v);
        // Checks for a null bean, a null list and an empty list before reading index 0; a first
        // item whose image is "" leaves targetUrl as "".
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            if (!TextUtils.isEmpty(bean.getData().get(0).getImage())) {
                targetUrl = bean.getData().get(0).getImage();
            }
        }
    }


    /**
     * Each platform case starts the share and dismisses at once, without waiting for the callback.
     */
    @OnClick({R.id.iv_WeChat, R.id.iv_WeChatFriendCircle, R.id.ivSina, R.id.btnCancel, R.id.ivQQ, R.id.ivAI})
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
            // Passes the bean to ActivityShareFoodCircle, then closes this dialog and finishes the
            // host Activity.
            case R.id.ivAI:
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                UIHelper.jump((Activity) context, ActivityShareFoodCircle.class, bundle);
                dismiss();
                ((Activity) context).finish();
                break;
        }
    }

    /**
     * Chooses the image with the same checks as init: the first data item's non-empty image
     * string, otherwise the R.mipmap.icon_logo resource, so a null or empty bean still shares the
     * logo.
     */
    public void share(SHARE_MEDIA platform, String title, String content, String targetUrl) {
        UMImage umImage;
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            if (TextUtils.isEmpty(bean.getData().get(0).getImage())) {
                umImage = new UMImage(context, R.mipmap.icon_logo);
            } else {
                umImage = new UMImage(context, bean.getData().get(0).getImage());
            }
        } else {
            umImage = new UMImage(context, R.mipmap.icon_logo);
        }

        // Throws ClassCastException if the dialog was built with a non-Activity context.
        new ShareAction((Activity) context).setPlatform(platform).withMedia(umImage).setCallback(listener).share();
    }

    /**
     * On success or cancel the dialog is dismissed; on error only a toast is shown.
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
