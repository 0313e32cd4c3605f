/*
 * Shows a full-screen dialog anchored to the bottom that lists the strings in data as radio
 * buttons, with an optional title, a default choice and OK and Cancel buttons. The selected text
 * is tracked in checkContent by the group's checked-change listener. OK passes that text and its
 * index in data to the listener, while Cancel just dismisses. The constructor stores every input
 * before calling init, because init builds the whole view from them.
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
import com.vondear.rxtools.view.RxToast;

import java.util.List;

//个人资料修改dialog
//特点是有标题和2个按钮

public class DialogChangePersonalData extends Dialog {
    Context context;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tvOK)
    TextView tvOK;

    private String def = "";//默认
    private String title = "";//标题
    private OnItemClickListener listener;

    /**
     * Text of the chosen option, read back from the button's tag; it stays empty until a button is
     * checked, and OK refuses to confirm while it is empty.
     */
    String checkContent = "";
    int rbCheckId = 0;
    List<String> data;

    /**
     * data must be non-null; title and def may be null or empty, since both are tested with
     * TextUtils.isEmpty before use.
     */
    public DialogChangePersonalData(Context context, List<String> data, String title, String def, OnItemClickListener listener) {
        super(context, R.style.diy_dialog);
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
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        View v = View.inflate(context, R.layout.dialog_changepersonaldata, null);
        setContentView(v);
        ButterKnife.bind(this, v);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        for (int i = 0; i < data.size(); i++) {
            RadioButton tempButton = (RadioButton) View.inflate(context, R.layout.item_dialog_changepersonaldata, null);
            tempButton.setText(data.get(i));
            // The tag holds the same text, and the checked-change listener reads the choice back
            // from it.
            tempButton.setTag(data.get(i));
            radioGroup.addView(tempButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // def is compared with the option text; with data [Male, Female] and def Female the
            // second button is checked and checkContent becomes Female. If several options equal
            // def, each is checked in turn and the last one stays checked.
            if(!TextUtils.isEmpty(def) && data.get(i).equals(def)){
                radioGroup.check(tempButton.getId());
                checkContent = data.get(i);
                rbCheckId = i;
            }
            // Set again on every pass, but each listener is identical, so only the last one stays
            // attached.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    RadioButton tempButton = (RadioButton) group.findViewById(checkedId);
                    checkContent = tempButton.getTag().toString();
                    rbCheckId = checkedId;
                }
            });

        }



        //点击取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //点击确定
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(checkContent)){
                    dismiss();
                    if (listener != null) {
                        int position = 0;
                        // position is the last index whose text equals checkContent, e.g. [A, B,
                        // A] with A chosen gives 2; it cannot stay unmatched because checkContent
                        // only ever comes from data.
                        for(int i = 0 ; i < data.size();i++){
                            if(checkContent.equals(data.get(i))){
                                position = i;
                            }
                        }
                        listener.doNext(position, checkContent);
                    }
                }else{
                    // Nothing is chosen yet, so the dialog stays open and an error toast is shown.
                    RxToast.error(context,"请选择").show();
                }
            }
        });
    }


}
