/*
 * Fills one system-message row with title, content and creation time, shows an unread marker, and
 * opens the message detail screen for that message when the row is tapped.
 */
package com.tellerel.aigastronomy.tpl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityMessageDetail;
import com.tellerel.aigastronomy.bean.SystemLetterListBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.util.UIHelper;
import com.midian.base.view.BaseTpl;

public class ActivitySystemMessageTpl extends BaseTpl<SystemLetterListBean.DataBean.ListBean> {

    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.ivIndication)
    RoundedImageView ivIndication;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;

    public ActivitySystemMessageTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_syetem_message;
    }

    @Override
    public void setBean(final SystemLetterListBean.DataBean.ListBean bean, int position) {
        if (bean != null) {
            // Null title, content or time fields are shown as empty text rather than passed to
            // setText as null.
            tvTitle.setText(bean.getTitle() == null ? "" : bean.getTitle());
            tvContent.setText(bean.getContent() == null ? "" : bean.getContent());
            tvCreateTime.setText(bean.getCreatime() == null ? "" : bean.getCreatime());
            // An is_read of "0" marks the message as unread. INVISIBLE rather than GONE keeps the
            // marker's space, so read and unread rows keep the same layout.
            if (bean.getIs_read().equals("0")) {
                ivIndication.setVisibility(View.VISIBLE);
            } else {
                ivIndication.setVisibility(View.INVISIBLE);
            }
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the message id under the key "id".
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    UIHelper.jump(_activity, ActivityMessageDetail.class,bundle);
                }
            });
        }
    }
}
