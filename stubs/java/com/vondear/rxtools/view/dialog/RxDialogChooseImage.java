// Stand-in for RxTools: a small working replacement written from this app's callers.
package com.vondear.rxtools.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vondear.rxtools.RxPhotoUtils;

/**
 * A bottom sheet to choose the camera ("拍照") or the album ("从相册选择"). The choice starts
 * RxPhotoUtils on the activity, so the result comes back as request 5001 or 5002.
 */
public class RxDialogChooseImage extends Dialog {

    public enum LayoutType {
        TITLE,
        NO_TITLE
    }

    public RxDialogChooseImage(final Activity activity, LayoutType layoutType) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        if (layoutType == LayoutType.TITLE) {
            TextView title = row(activity, "选择图片");
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setClickable(false);
            root.addView(title, rowParams());
        }
        TextView camera = row(activity, "拍照");
        TextView album = row(activity, "从相册选择");
        TextView cancel = row(activity, "取消");
        root.addView(camera, rowParams());
        root.addView(album, rowParams());
        root.addView(cancel, rowParams());

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                RxPhotoUtils.openCameraImage(activity);
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                RxPhotoUtils.openLocalImage(activity);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    private static TextView row(Activity activity, String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#333333"));
        int pad = RxDialogSureCancel.dp(activity, 14);
        tv.setPadding(pad, pad, pad, pad);
        tv.setClickable(true);
        return tv;
    }

    private static LinearLayout.LayoutParams rowParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
