/*
 * Bottom dialog that asks where a picture should come from. The constructor sizes the window and
 * binds the three text views. onViewClicked closes the dialog first and then calls the listener
 * for camera or album. Cancel only closes it, and with no listener set every option just closes
 * the dialog.
 */
package com.tellerel.aigastronomy.widght;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;

/**
 * Bottom dialog offering the camera or the album. The choice goes to the onTypeSelectedListener
 * and the dialog closes.
 */
public class DialogChoosePicType extends Dialog {
    @BindView(R.id.tvCamera)
    TextView tvCamera;
    @BindView(R.id.tvAlbum)
    TextView tvAlbum;
    @BindView(R.id.tvCancel)
    TextView tvCancel;

    /**
     * May stay null; each call through it is guarded.
     */
    private onTypeSelectedListener typeSelectedListener;

    public interface onTypeSelectedListener {
        void onOpenCamera();

        void onOpenPic();
    }

    public DialogChoosePicType(Context context) {
        super(context, R.style.bottom_dialog);
        init(context);
    }

    public void setTypeSelectedListener(onTypeSelectedListener typeSelectedListener) {
        this.typeSelectedListener = typeSelectedListener;
    }

    private void init(Context context) {
        // The window exists once the Dialog constructor has run, so its attributes can be set
        // here: bottom gravity, full width and a height that wraps the content.
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        View v = View.inflate(context, R.layout.dialog_choosepictype, null);
        setContentView(v);
        // Binds the three fields and routes their clicks to onViewClicked.
        ButterKnife.bind(this, v);
    }

    @OnClick({R.id.tvCamera, R.id.tvAlbum, R.id.tvCancel})
    public void onViewClicked(View view) {
        // dismiss runs first for every option, so the listener can open the camera or album
        // without the dialog still showing. tvCancel matches no case and so only closes the
        // dialog.
        dismiss();
        switch (view.getId()) {
            case R.id.tvCamera:
                if (typeSelectedListener != null) {
                    typeSelectedListener.onOpenCamera();
                }
                break;
            case R.id.tvAlbum:
                if (typeSelectedListener != null) {
                    typeSelectedListener.onOpenPic();
                }
                break;
        }
    }
}
