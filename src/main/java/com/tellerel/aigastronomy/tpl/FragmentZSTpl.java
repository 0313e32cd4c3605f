/*
 * Binds one food-knowledge article row: cover image, title, author name and creation time, each
 * with null replaced by an empty string. The whole row opens the article's detail screen, passing
 * the article id.
 */
package com.tellerel.aigastronomy.tpl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityFoodsKnowledgeDetail;
import com.tellerel.aigastronomy.bean.FoodsKnowledgeListBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.util.UIHelper;
import com.midian.base.view.BaseTpl;

public class FragmentZSTpl extends BaseTpl<FoodsKnowledgeListBean.DataBean.ListBean> {
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;

    public FragmentZSTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_fragmentzs;
    }

    @Override
    public void setBean(final FoodsKnowledgeListBean.DataBean.ListBean bean, int position) {
        if (null != bean) {
            final Bundle bundle = new Bundle();
            // ac.setImage receives an empty string when the bean has no image value.
            ac.setImage(ivHead, null == bean.getImage() ? "" : bean.getImage());

            tvTitle.setText(null == bean.getTitle() ? "" : bean.getTitle());
            tvName.setText(null == bean.getCreate_name() ? "" : bean.getCreate_name());
            tvCreateTime.setText(null == bean.getCreate_time() ? "" : bean.getCreate_time());

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read from the bean captured in this bind, so the detail screen
                    // always opens the article shown in this row.
                    bundle.putString("id", bean.getId());
                    UIHelper.jump(_activity, ActivityFoodsKnowledgeDetail.class, bundle);
                }
            });
        }
    }
}
