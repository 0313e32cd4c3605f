/*
 * Binds one private-message list entry into a row built from item_private_letter, with ButterKnife
 * filling the four view fields in initView before setBean writes to them.
 */
package com.tellerel.aigastronomy.tpl;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.bean.ChatListBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.view.BaseTpl;

/**
 * 私信模板类
 */
public class ActivityPrivateLetterTpl extends BaseTpl<ChatListBean.DataBean.ListBean> {


    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;


    public ActivityPrivateLetterTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_private_letter;
    }



    /**
     * Only the nickname is written, with null shown as an empty string; the head, content and time
     * views are not set here, and a null bean changes nothing.
     */
    @Override
    public void setBean(ChatListBean.DataBean.ListBean bean, int position) {
        if (bean!=null){
            tvName.setText(bean.getNickname()==null?"":bean.getNickname());

        }
    }
}
