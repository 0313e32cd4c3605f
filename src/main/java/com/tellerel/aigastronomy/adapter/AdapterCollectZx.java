/*
 * Adapter for saved food-knowledge articles. Each row shows a rounded image, the title, the author
 * name and the creation time. A tap anywhere on the row opens the knowledge detail screen with the
 * article's id.
 */
package com.tellerel.aigastronomy.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityFoodsKnowledgeDetail;
import com.tellerel.aigastronomy.bean.FoodsKnowledgeMycollectBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.app.AppContext;
import com.midian.base.util.UIHelper;

import java.util.List;

public class AdapterCollectZx extends BaseQuickAdapter<FoodsKnowledgeMycollectBean.DataBean> {
    private Context context;
    private AppContext ac;

    public AdapterCollectZx(List<FoodsKnowledgeMycollectBean.DataBean> data, Context context, AppContext ac) {
        super(R.layout.item_collect_zx, data);
        this.context = context;
        this.ac = ac;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FoodsKnowledgeMycollectBean.DataBean bean) {
        RoundedImageView ivHead = baseViewHolder.getView(R.id.ivHead);
        TextView tvTitle = baseViewHolder.getView(R.id.tvTitle);
        TextView tvName = baseViewHolder.getView(R.id.tvName);
        TextView tvCreateTime = baseViewHolder.getView(R.id.tvCreateTime);

        // Unlike the text fields below, the image value is passed on without a null check.
        ac.setImage(ivHead, bean.getImage());
        tvTitle.setText(bean.getTitle() == null ?"":bean.getTitle());
        tvName.setText(bean.getCreate_name()== null ?"":bean.getCreate_name());
        tvCreateTime.setText(bean.getCreate_time() == null ?"":bean.getCreate_time());

        // The listener goes on the whole row view and is replaced on each bind, so recycled rows
        // open the article they now show.
        baseViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("id",bean.getId());
                // The context given to the constructor must be an Activity for this cast.
                UIHelper.jump((Activity) context, ActivityFoodsKnowledgeDetail.class,bundle);
            }
        });

    }
}
