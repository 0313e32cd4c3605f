/*
 * Builds one comment line in a single TextView: a coloured name prefix followed by the plain
 * comment text.
 */
package com.tellerel.aigastronomy.tpl;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.bean.CommentInfoListBean;
import com.midian.base.view.BaseTpl;

public class ActivityDetailCommentListTpl extends BaseTpl<CommentInfoListBean.DataBean> {

    public ActivityDetailCommentListTpl(Context context) {
        super(context);
    }

    @BindView(R.id.tv)
    TextView tv;


    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.item_detailcommentlist;
    }

    @Override
    public void setBean(final CommentInfoListBean.DataBean bean, int position) {
        if (bean != null) {

            // The name, or "" when it is null, gets a full-width colon appended. A null name
            // therefore still yields a one-character prefix that gets coloured.
            String s = (bean.getMem_name()==null?"":bean.getMem_name()) + "：";
            final SpannableString sp = new SpannableString(s);

            // The span covers exactly the prefix, from 0 to s.length(). SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps text appended later outside the span, so the content stays uncoloured. onClick
            // is empty, so the span only changes styling.
            sp.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#18B8F4"));// 设置为蓝色
                    ds.setUnderlineText(false); // 去掉下划线
                }

                @Override
                public void onClick(View view) {
                }
            }, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setText runs first and append second, so the content follows the styled prefix in
            // the same view. A null content appends nothing.
            tv.setText(sp);
            tv.append(bean.getContent()==null?"":bean.getContent());


        }

    }



}
