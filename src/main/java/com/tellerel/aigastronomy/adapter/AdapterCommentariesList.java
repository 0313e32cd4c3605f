/*
 * Adapter for a post's comment rows. Each bind fills the avatar, name, content, time and like
 * count from the bean, and shows the embedded replies through AdapterReplyComment. Three taps are
 * wired: tvCommentariesCount opens ActivityCommentaries for a result, the all-replies link opens
 * the full reply list with the bean, and the like box calls comment_like. Like replies change the
 * bean in place, so its count and is_like stay right when the row is bound again. They touch the
 * row's views only while the tag shows the row still holds that bean.
 */
package com.tellerel.aigastronomy.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityCommentaries;
import com.tellerel.aigastronomy.activity.ActivityDetailCommentList;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.DetailCommentListBean;
import com.tellerel.aigastronomy.bean.SuccessOrCancelBean;
import com.tellerel.aigastronomy.widght.InnerListView;
import com.midian.base.api.ApiCallback;
import com.midian.base.app.AppContext;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.vondear.rxtools.view.RxToast;

import java.util.List;

/**
 * 继承BaseQuickAdapter，传入实体类
 */
public class AdapterCommentariesList extends BaseQuickAdapter<DetailCommentListBean.DataBean.ListBean> {
    Activity context;
    AppContext ac;

    public AdapterCommentariesList(List<DetailCommentListBean.DataBean.ListBean> data, Activity context) {
        super(R.layout.item_commentarieslist, data);
        this.context = context;
        // The application object must be the AppContext, which loads the images.
        ac = (AppContext) context.getApplication();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DetailCommentListBean.DataBean.ListBean bean) {
        // One Bundle per bind, shared by the two navigation listeners below. Each tap adds its own
        // keys, and keys from an earlier tap on the same row stay in it.
        final Bundle bundle = new Bundle();
        ImageView ivHead = baseViewHolder.getView(R.id.ivHead);
        ac.setImage(ivHead, bean.getMem_avatar() == null ? "" : bean.getMem_avatar());
        baseViewHolder
                .setText(R.id.tvName, bean.getMem_name() == null ? "" : bean.getMem_name())
                .setText(R.id.tvContent, bean.getContent() == null ? "" : bean.getContent())
                .setText(R.id.tvCreateTime, bean.getCreate_time() == null ? "" : bean.getCreate_time())
                .setText(R.id.cbZanCount, "" + bean.getLike_number());

        baseViewHolder.setOnClickListener(R.id.tvCommentariesCount, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("comment_id", bean.getId());
                bundle.putString("circle_id", bean.getC_id());
                // Started for a result under request code 1001, with the comment id and circle id
                // as extras.
                UIHelper.jumpForResult(context, ActivityCommentaries.class, bundle, 1001);
            }
        });

        //回复列表
        InnerListView listView = baseViewHolder.getView(R.id.listView);
        TextView tvAllCommentCount = baseViewHolder.getView(R.id.tvAllCommentCount);
        // Replies show only when the list is non-empty; otherwise both the list and the link are
        // hidden.
        if (bean.getReply_comment_list() != null && bean.getReply_comment_list().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new AdapterReplyComment(bean.getReply_comment_list(), context));
            // Example: a reply_count of 5 shows "共5条回复>", while 2 or fewer hides the link.
            if (bean.getReply_count() > 2) {
                tvAllCommentCount.setVisibility(View.VISIBLE);
                tvAllCommentCount.setText("共" + bean.getReply_count() + "条回复>");
            } else {
                tvAllCommentCount.setVisibility(View.GONE);
            }
        } else {
            listView.setVisibility(View.GONE);
            tvAllCommentCount.setVisibility(View.GONE);
        }

        // Set on every bind, even when the link is hidden; a gone view gets no taps.
        tvAllCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putSerializable("bean", bean);
                UIHelper.jump(context, ActivityDetailCommentList.class, bundle);
            }
        });

        final CheckBox cbZanCount = baseViewHolder.getView(R.id.cbZanCount);
        Drawable drawableLeftF = context.getResources().getDrawable(R.drawable.icon_zan_n);
        Drawable drawableLeftT = context.getResources().getDrawable(R.drawable.icon_zan_y);
        drawableLeftF.setBounds(0, 0, drawableLeftF.getMinimumWidth(), drawableLeftF.getMinimumHeight());
        drawableLeftT.setBounds(0, 0, drawableLeftT.getMinimumWidth(), drawableLeftT.getMinimumHeight());
        // is_like 0 means not liked and gets grey text; any other value counts as liked and gets
        // orange.
        if (bean.getIs_like() == 0) {
            cbZanCount.setChecked(false);
            cbZanCount.setTextColor(Color.parseColor("#445C64"));
        } else {
            cbZanCount.setChecked(true);
            cbZanCount.setTextColor(Color.parseColor("#FF6213"));
        }
        // The comment this row shows, so a late like reply changes the row only while it still
        // shows it.
        cbZanCount.setTag(bean);
        cbZanCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server toggles the like. Its returned status decides the new state, not the
                // checkbox state at the time of the tap, so the box keeps the comment's state till
                // then.
                cbZanCount.setChecked(bean.getIs_like() != 0);
                // No loading dialog is shown for this call, because the start and progress
                // callbacks do nothing.
                AppUtil.getApiClient(ac).comment_like(bean.getId(), new ApiCallback() {
                    @Override
                    public void onApiStart(String tag) {

                    }

                    @Override
                    public void onApiLoading(long count, long current, String tag) {

                    }

                    @Override
                    public void onApiSuccess(NetResult res, String tag) {
                        if (res.isOK()) {
                            SuccessOrCancelBean be = (SuccessOrCancelBean) res;
                            if (be != null && be.getData() != null && be.getData().size() > 0) {
                                // Status "0" means the server removed the like; any other status
                                // is treated as a new like.
                                if (be.getData().get(0).getStatus().equals("0")) {
                                    RxToast.success(context, "取消点赞").show();
                                    // The count is only lowered when positive, so it never goes
                                    // below zero, while is_like is cleared either way.
                                    if (bean.getLike_number() > 0) {
                                        bean.setLike_number(bean.getLike_number() - 1);
                                        if (cbZanCount.getTag() == bean) {
                                            cbZanCount.setTextColor(Color.parseColor("#445C64"));
                                            // The content text is set again in the same chain as
                                            // the count.
                                            baseViewHolder.setText(R.id.tvContent, bean.getContent() == null ? "" : bean.getContent())
                                                    .setText(R.id.cbZanCount, "" + bean.getLike_number());
                                        }
                                    }
                                    bean.setIs_like(0);
                                    if (cbZanCount.getTag() == bean) {
                                        cbZanCount.setChecked(false);
                                    }
                                } else {
                                    RxToast.success(context, "点赞成功").show();
                                    // Example: a like_number of 3 becomes 4, the label shows "4"
                                    // and the text turns orange.
                                    bean.setLike_number(bean.getLike_number() + 1);
                                    bean.setIs_like(1);
                                    if (cbZanCount.getTag() == bean) {
                                        cbZanCount.setTextColor(Color.parseColor("#FF6213"));
                                        baseViewHolder.setText(R.id.tvContent, bean.getContent() == null ? "" : bean.getContent())
                                                .setText(R.id.cbZanCount, "" + bean.getLike_number());
                                        cbZanCount.setChecked(true);
                                    }
                                }
                            }
                        } else {
                            // A non-OK reply leaves the bean and the box untouched and shows the
                            // server's message.
                            RxToast.error(context, res.getMessage()).show();
                        }
                    }

                    @Override
                    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
                        // Network failures and parse errors only toast; the bean is unchanged, so
                        // the box keeps the comment's earlier state.
                        RxToast.error(context, "网络异常").show();
                    }

                    @Override
                    public void onParseError(String tag) {
                        RxToast.error(context, "数据异常").show();
                    }
                });
            }
        });


    }
}
