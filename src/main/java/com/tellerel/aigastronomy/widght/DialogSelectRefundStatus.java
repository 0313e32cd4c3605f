/*
 * Shows a bottom dialog listing the strings in data as radio buttons, with an optional title, a
 * default choice and a Cancel button but no OK button. A single tap on an option confirms it: the
 * checked-change listener attaches a click listener to the newly checked button, which dismisses
 * the dialog and passes the button's view id and its text to the listener.
 */
package com.tellerel.aigastronomy.widght;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.widght.popwindows.OnItemClickListener;

import java.util.List;

public class DialogSelectRefundStatus extends Dialog {
    Context context;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    private String def = "";//默认
    private String title = "";//标题
    private OnItemClickListener listener;
    List<String> data;

    /**
     * Fields are stored before init, which builds the view from them; data must be non-null, title
     * and def may be null or empty.
     */
    public DialogSelectRefundStatus(Context context, List<String> data, String title, String def, OnItemClickListener listener) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.data = data;
        this.listener = listener;
        this.def = def;
        this.title = title;
        init(context);
    }

    //设置选项被确认后的回调监听器
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        this.context = context;

        //利用Window实现显示底部
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        View v = View.inflate(context, R.layout.dialog_selectyouhui, null);
        setContentView(v);
        ButterKnife.bind(this, v);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        for (int i = 0; i < data.size(); i++) {
            RadioButton tempButton = (RadioButton) View.inflate(context, R.layout.item_dialog_selectyouhui, null);
            tempButton.setText(data.get(i));
            // The tag holds the option text, which is what the listener receives.
            tempButton.setTag(data.get(i));
            radioGroup.addView(tempButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    RadioButton tempButton = (RadioButton) group.findViewById(checkedId);
                    // CompoundButton toggles before it runs its click listener, so the listener
                    // attached here already fires for the tap that checked the button; checking
                    // another button attaches a new one to that button.
                    tempButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            if (listener != null) {
                                // The first argument is the checked button's view id, not its
                                // index in data.
                                listener.doNext(checkedId, tempButton.getTag().toString());

                            }
                        }
                    });
                }
            });
            // Checked after the listener is set, so a default button gets its click listener too.
            if(!TextUtils.isEmpty(def) && data.get(i).equals(def)){
                // If several options equal def, the last one stays checked.
                radioGroup.check(tempButton.getId());
            }

        }



        //点击取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
