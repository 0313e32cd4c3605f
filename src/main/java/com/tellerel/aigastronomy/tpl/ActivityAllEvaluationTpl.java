/*
 * Binds one goods evaluation row: avatar, nickname, content and creation time, each falling back
 * to an empty string when null, plus a grid of pictures.
 */
package com.tellerel.aigastronomy.tpl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.adapter.AdapterGoodsEvaluationPics;
import com.tellerel.aigastronomy.bean.GoodsEvaluationListBean;
import com.tellerel.aigastronomy.widght.InnerGridView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.view.BaseTpl;

public class ActivityAllEvaluationTpl extends BaseTpl<GoodsEvaluationListBean.DataBean.ListBean> {

    @BindView(R.id.ivHead)
    RoundedImageView ivHead;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.innerGv)
    InnerGridView innerGv;

    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;



    public ActivityAllEvaluationTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_allevaluation;
    }


    @Override
    public void setBean(final GoodsEvaluationListBean.DataBean.ListBean bean, int position) {
        if (bean != null) {
            ac.setImage(ivHead, bean.getHeadimage() == null ? "" : bean.getHeadimage());
            tvName.setText(bean.getNickname() == null ? "" : bean.getNickname());
            tvContent.setText(bean.getContent() == null ? "" : bean.getContent());
            tvCreateTime.setText(bean.getCreate_time()==null?"":bean.getCreate_time());
            // A non-null image list, even an empty one, gets a fresh AdapterGoodsEvaluationPics
            // and makes the grid visible. A null list hides the grid with GONE, so it takes no
            // space. Both branches set visibility, so a state left by an earlier setBean call on
            // this template does not carry over.
            if (bean.getImages() != null) {
                AdapterGoodsEvaluationPics adapterGoodsEvaluationPics = new AdapterGoodsEvaluationPics(bean.getImages(), _activity, ac);
                innerGv.setAdapter(adapterGoodsEvaluationPics);
                innerGv.setVisibility(View.VISIBLE);
            } else {
                innerGv.setVisibility(View.GONE);
            }


        }
    }
}
