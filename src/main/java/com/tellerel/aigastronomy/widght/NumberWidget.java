/*
 * Builds the stepper in code: two TextView buttons around a numeric EditText, all sized from 30dp.
 * The EditText text is the only store of the count; getCount parses it on every read and falls
 * back to 1. The − and + handlers read that count and check it against 1 or limit. They then write
 * the new value back and call the listener. A tap at a bound changes nothing and calls nothing.
 */
package com.tellerel.aigastronomy.widght;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity stepper "− count +". The count stays between 1 and the limit (no limit until setLimit
 * is called). Each tap on − or + that changes the count reports the new count to the listener.
 */
public class NumberWidget extends LinearLayout {
    private TextView tvMinus;
    private EditText etNumber;
    private TextView tvAdd;
    /**
     * Integer.MAX_VALUE until setLimit is called, so + has no effective bound.
     */
    private int limit = Integer.MAX_VALUE;
    private OnBtnClickedListener onBtnClickedListener;

    public interface OnBtnClickedListener {
        /**
         * @param count        the new count
         * @param isAddOrMinus true for +, false for −
         */
        void onBtnClicked(int count, boolean isAddOrMinus);
    }

    public NumberWidget(Context context) {
        super(context);
        init(context);
    }

    public NumberWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 30dp in pixels, e.g. 90 px at density 3. The buttons are w by w, and the number field is
        // 1.5 times as wide, 135 px.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        tvMinus = makeButton(context, "−", w);
        etNumber = new EditText(context);
        etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        etNumber.setGravity(Gravity.CENTER);
        etNumber.setSingleLine(true);
        etNumber.setBackgroundColor(Color.TRANSPARENT);
        etNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        etNumber.setPadding(0, 0, 0, 0);
        // Starts at 1, the lowest value the buttons allow.
        etNumber.setText("1");
        tvAdd = makeButton(context, "+", w);
        addView(tvMinus, new LayoutParams(w, w));
        addView(etNumber, new LayoutParams((int) (w * 1.5), w));
        addView(tvAdd, new LayoutParams(w, w));

        tvMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = getCount();
                // At 1 the tap is ignored, so the − button never takes the count below 1.
                if (count > 1) {
                    count--;
                    etNumber.setText(count + "");
                    if (onBtnClickedListener != null) {
                        onBtnClickedListener.onBtnClicked(count, false);
                    }
                }
            }
        });
        tvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = getCount();
                // For example, with limit 5 a tap at count 5 is ignored. At count 4 the field
                // becomes "5" and the listener gets (5, true).
                if (count < limit) {
                    count++;
                    etNumber.setText(count + "");
                    if (onBtnClickedListener != null) {
                        onBtnClickedListener.onBtnClicked(count, true);
                    }
                }
            }
        });
    }

    private TextView makeButton(Context context, String text, int w) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#434343"));
        tv.setBackgroundColor(Color.parseColor("#F0F0F0"));
        return tv;
    }

    private int getCount() {
        try {
            // Trimmed so that spaces around the digits still parse.
            return Integer.parseInt(etNumber.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty text, non-digits and numbers outside the int range all read as 1.
            return 1;
        }
    }

    public void setNumber(String number) {
        // The text is set as given; later reads parse it, and a non-number reads as 1.
        etNumber.setText(number);
    }

    /**
     * The count as text; an empty or non-numeric entry counts as "1".
     */
    public String getNumber() {
        return getCount() + "";
    }

    /**
     * Sets the upper limit and lowers the count to it when it is above.
     */
    public void setLimit(int limit) {
        this.limit = limit;
        // For example, count 8 and setLimit(5) give "5". setLimit(0) gives "1", because Math.max
        // keeps the shown count at 1 or more.
        if (getCount() > limit) {
            etNumber.setText(Math.max(limit, 1) + "");
        }
    }

    public void setOnBtnClickedListener(OnBtnClickedListener onBtnClickedListener) {
        this.onBtnClickedListener = onBtnClickedListener;
    }
}
