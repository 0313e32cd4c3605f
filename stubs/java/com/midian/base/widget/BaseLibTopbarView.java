// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midian.base.util.Func;

/** The title bar: a centred title, a left icon or text button and a right text button. */
public class BaseLibTopbarView extends RelativeLayout {
    private final ImageView leftImage;
    private final TextView leftText;
    private final TextView title;
    private final TextView rightText;

    public BaseLibTopbarView(Context context) {
        this(context, null);
    }

    public BaseLibTopbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = Func.Dp2Px(context, 12);
        setMinimumHeight(Func.Dp2Px(context, 48));

        leftImage = new ImageView(context);
        leftImage.setPadding(pad, 0, pad, 0);
        leftImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftImage.setVisibility(GONE);
        addView(leftImage, rule(ALIGN_PARENT_LEFT, Func.Dp2Px(context, 48)));

        leftText = text(context, 15);
        leftText.setPadding(pad, 0, pad, 0);
        leftText.setVisibility(GONE);
        addView(leftText, rule(ALIGN_PARENT_LEFT, Func.Dp2Px(context, 48)));

        title = text(context, 18);
        addView(title, rule(CENTER_IN_PARENT, LayoutParams.WRAP_CONTENT));

        rightText = text(context, 15);
        rightText.setPadding(pad, 0, pad, 0);
        rightText.setVisibility(GONE);
        addView(rightText, rule(ALIGN_PARENT_RIGHT, Func.Dp2Px(context, 48)));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftImageButton(int resId, View.OnClickListener listener) {
        leftImage.setImageResource(resId);
        leftImage.setOnClickListener(listener);
        leftImage.setVisibility(VISIBLE);
        leftText.setVisibility(GONE);
    }

    public void setLeftText(String text, View.OnClickListener listener) {
        leftText.setText(text);
        leftText.setOnClickListener(listener);
        leftText.setVisibility(VISIBLE);
        leftImage.setVisibility(GONE);
    }

    public void setRightText(String text, View.OnClickListener listener) {
        rightText.setText(text);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(VISIBLE);
    }

    private TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private LayoutParams rule(int verb, int height) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(verb);
        lp.addRule(CENTER_VERTICAL);
        return lp;
    }
}
