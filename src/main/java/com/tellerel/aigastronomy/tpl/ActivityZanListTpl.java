/*
 * Shows one liker in the likes list: the avatar is loaded through the app context's image loader,
 * and the nickname goes into the name field.
 */
package com.tellerel.aigastronomy.tpl;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.bean.MineZanListBean;
import com.midian.base.view.BaseTpl;

/**
 * Row of the likes list: avatar and nickname.
 */
public class ActivityZanListTpl extends BaseTpl<MineZanListBean.DataBean.ListBean> {
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;

    public ActivityZanListTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_detailzanlist;
    }

    @Override
    public void setBean(MineZanListBean.DataBean.ListBean bean, int position) {
        if (bean != null) {
            // A null avatar URL or nickname is passed on as "", so the loader and the text view
            // never receive null.
            ac.setImage(ivHead, bean.getHeadimage() == null ? "" : bean.getHeadimage());
            tvName.setText(bean.getNickname() == null ? "" : bean.getNickname());
        }
    }
}
