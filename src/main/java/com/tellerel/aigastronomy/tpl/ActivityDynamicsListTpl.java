/*
 * Renders one dynamic-feed row with day, month, content and a cover image taken from the first
 * image in the list. Tapping the row opens ActivityFoodCircleDetail with the item id under "id".
 * Tapping the image opens ActivityZoomPictures with the whole image list under "imgs", but only
 * when that list has entries.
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
import com.tellerel.aigastronomy.activity.ActivityFoodCircleDetail;
import com.tellerel.aigastronomy.activity.ActivityZoomPictures;
import com.tellerel.aigastronomy.bean.DynamicListBean;
import com.midian.base.util.UIHelper;
import com.midian.base.view.BaseTpl;

import java.util.ArrayList;

public class ActivityDynamicsListTpl extends BaseTpl<DynamicListBean.DataBean.ListBean> {


    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.image)
    ImageView image;

    public ActivityDynamicsListTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_dynamicslist;
    }

    @Override
    public void setBean(final DynamicListBean.DataBean.ListBean bean, int position) {
        if (bean != null) {

            // Day and month arrive as separate strings. A month of "5" is shown as "5" followed by
            // the month suffix. A null month shows nothing, suffix included.
            tvDay.setText(bean.getCreatime_d() == null ? "" : bean.getCreatime_d());
            tvMonth.setText(bean.getCreatime_m() == null ? "" : bean.getCreatime_m() + "月");
            tvContent.setText(bean.getContent() == null ? "" : bean.getContent());
            // Only the first image is shown; for example, a list of three shows item 0. A null or
            // empty list passes "", so setImage is still called for this row and does not keep an
            // earlier bind's call as the last one.
            if (bean.getImages() != null && bean.getImages().size() > 0) {
                ac.setImage(image, bean.getImages().get(0));
            } else {
                ac.setImage(image, "");
            }
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();

                    bundle.putString("id", bean.getId());
                    UIHelper.jump(_activity, ActivityFoodCircleDetail.class, bundle);
                }
            });

            // The image has its own listener, so a tap on it is handled here rather than by the
            // row listener. With no images the tap does nothing.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getImages() != null && bean.getImages().size() > 0) {
                        Bundle bundle = new Bundle();
                        //传递的参数必须是ArrayList
                        bundle.putStringArrayList("imgs", (ArrayList<String>) bean.getImages());
                        UIHelper.jump(_activity, ActivityZoomPictures.class, bundle);
                    }


                }
            });


        }
    }
}
