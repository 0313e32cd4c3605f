/*
 * Binds each food comment row: the author's avatar, name, text, time and like count, plus any
 * nested replies the bean carries and links to the reply and detail screens. convert builds click
 * listeners for each row that capture its bean and holder. A like request sent from a row
 * therefore updates the bean first, and the row's views only if the row still shows that bean.
 * Likes go through the app API client, and only a successful response changes the bean's like flag
 * and count.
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
import com.tellerel.aigastronomy.activity.ActivityFoodsKCDetail;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.FoodsKCommentListBean;
import com.tellerel.aigastronomy.widght.InnerListView;
import com.midian.base.api.ApiCallback;
import com.midian.base.app.AppContext;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.vondear.rxtools.view.RxToast;

import java.util.List;

//美食评论
public class AdapterFoodsKCommentList extends BaseQuickAdapter<FoodsKCommentListBean.DataBean.ListBean> {
    Activity context;
    AppContext ac;

    /**
     * The activity's Application must be an AppContext, or the cast fails here; it supplies image
     * loading and the API client.
     */
    public AdapterFoodsKCommentList(List<FoodsKCommentListBean.DataBean.ListBean> data, Activity context) {
        super(R.layout.item_commentarieslist, data);
        this.context = context;
        ac = (AppContext) context.getApplication();
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final FoodsKCommentListBean.DataBean.ListBean bean) {
        // One bundle serves both click listeners of this row, so after taps on both it holds
        // comment_id, fk_id and id together.
        final Bundle bundle = new Bundle();
        ImageView ivHead = baseViewHolder.getView(R.id.ivHead);
        ac.setImage(ivHead, bean.getMem_avatar() == null ? "" : bean.getMem_avatar());
        baseViewHolder.setText(R.id.tvName, bean.getMem_name() == null ? "" : bean.getMem_name())
                .setText(R.id.tvContent, bean.getContent() == null ? "" : bean.getContent())
                .setText(R.id.tvCreateTime, bean.getCreate_time() == null ? "" : bean.getCreate_time())
                .setText(R.id.cbZanCount, bean.getThumb_num() + "");
        // Opens the reply screen for a result with request code 1001, passing the comment id and
        // the bean's fk_id; the calling activity receives the result.
        baseViewHolder.setOnClickListener(R.id.tvCommentariesCount, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("comment_id",bean.getId());
                bundle.putString("fk_id",bean.getFk_id());
                UIHelper.jumpForResult(context,ActivityCommentaries.class,bundle,1001);
            }
        });
        InnerListView listView = baseViewHolder.getView(R.id.listView);
        TextView tvAllCommentCount = baseViewHolder.getView(R.id.tvAllCommentCount);
        // Nested replies come from the bean's children list. A null list hides both the replies
        // and the all-replies link, while a non-null list, even an empty one, shows the list view.
        if (bean.getChildren() != null) {
            listView.setVisibility(View.VISIBLE);
            AdapterFKReplyComment adapterCommentaries = new AdapterFKReplyComment(bean.getChildren(), context);
            listView.setAdapter(adapterCommentaries);
            // The link appears only above two replies, e.g. 5 shows 共5条回复>, while 2 hides it.
            if (bean.getChildren_num() > 2) {
                tvAllCommentCount.setVisibility(View.VISIBLE);
                tvAllCommentCount.setText("共" + bean.getChildren_num() + "条回复>");
            } else {
                tvAllCommentCount.setVisibility(View.GONE);
            }
        } else {
            listView.setVisibility(View.GONE);
            tvAllCommentCount.setVisibility(View.GONE);
        }
        // The listener is attached even when the link is hidden; a tap opens the comment detail
        // screen with the comment id under the key id.
        tvAllCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("id", bean.getId());
                UIHelper.jump(context, ActivityFoodsKCDetail.class, bundle);
            }
        });
        final CheckBox cbZanCount = baseViewHolder.getView(R.id.cbZanCount);
        Drawable drawableLeftF = context.getResources().getDrawable(R.drawable.icon_zan_n);
        Drawable drawableLeftT = context.getResources().getDrawable(R.drawable.icon_zan_y);
        drawableLeftF.setBounds(0, 0, drawableLeftF.getMinimumWidth(), drawableLeftF.getMinimumHeight());
        drawableLeftT.setBounds(0, 0, drawableLeftT.getMinimumWidth(), drawableLeftT.getMinimumHeight());
        // A like flag of 0 leaves the box tappable. Any other value shows it checked in the liked
        // colour and disabled, so a row lets its comment be liked at most once.
        if(bean.getIs_thumb() == 0){
            cbZanCount.setChecked(false);
            cbZanCount.setTextColor(Color.parseColor("#445C64"));
            cbZanCount.setEnabled(true);
        }else{
            cbZanCount.setChecked(true);
            cbZanCount.setTextColor(Color.parseColor("#FF6213"));
            cbZanCount.setEnabled(false);
        }
        // The comment this row shows, so a late like reply changes the row only while it still
        // shows it.
        cbZanCount.setTag(bean);
        //点赞
        cbZanCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox toggles itself on tap before this runs, so it is set back here. The
                // count and the liked state change only after a successful response.
                cbZanCount.setChecked(bean.getIs_thumb() != 0);
                // Sends the like for this comment's id; the start and progress callbacks do
                // nothing.
                AppUtil.getApiClient(ac).foods_kCommentThumb(bean.getId(), new ApiCallback() {
                    @Override
                    public void onApiStart(String tag) {

                    }

                    @Override
                    public void onApiLoading(long count, long current, String tag) {

                    }

                    @Override
                    public void onApiSuccess(NetResult res, String tag) {
                        // On success the count rises by one locally, e.g. 7 shows 8, and the box is
                        // disabled. The bean is also marked liked, so a rebind keeps the liked
                        // colour and the disabled state.
                        if (res.isOK()) {
                            RxToast.success(context,"点赞成功").show();
                            bean.setThumb_num(bean.getThumb_num()+1);
                            bean.setIs_thumb(1);
                            if (cbZanCount.getTag() == bean) {
                                cbZanCount.setTextColor(Color.parseColor("#FF6213"));
                                baseViewHolder.setText(R.id.tvContent, bean.getContent() == null ? "" : bean.getContent())
                                        .setText(R.id.cbZanCount, bean.getThumb_num() + "");
                                cbZanCount.setChecked(true);
                                cbZanCount.setEnabled(false);
                            }
                        } else {
                            // A refusal shows the server's message and leaves the bean and box
                            // unchanged, so the box stays tappable for another try.
                            RxToast.error(context,res.getMessage()).show();
                        }
                    }

                    @Override
                    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
                        // On a network failure only a toast is shown; the count and liked state
                        // keep their old values and the box stays enabled.
                        RxToast.error(context,"网络异常").show();
                    }

                    @Override
                    public void onParseError(String tag) {
                        // An unparsable reply is handled the same way, with a data error toast.
                        RxToast.error(context,"数据异常").show();
                    }
                });
            }
        });
    }
}
