/*
 * Binds one feed post (a "circle" entry) to a list row and turns taps on that row into screen
 * jumps or API calls. setBean fills the author, text, time, pictures, like and comment counts, and
 * the embedded reposted post, then wires each clickable view. Taps on the avatar, repost button,
 * comment area and source-post box share one Bundle made per setBean call, so keys added by one
 * tap stay in it for later taps on the same row. Follow and shield requests from the "more" popup
 * report to the shared callback field, which shows a toast and refreshes the list. Like taps use
 * their own callback that writes the new like state and count back into the bean.
 */
package com.tellerel.aigastronomy.tpl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityFoodCircleDetail;
import com.tellerel.aigastronomy.activity.ActivityForwarding;
import com.tellerel.aigastronomy.activity.ActivityOtherHomePage;
import com.tellerel.aigastronomy.activity.ActivityTipOff;
import com.tellerel.aigastronomy.activity.ActivityZoomPictures;
import com.tellerel.aigastronomy.adapter.AdapterHomeCirclePics;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.CircleListBean;
import com.tellerel.aigastronomy.bean.SuccessOrCancelBean;
import com.tellerel.aigastronomy.widght.InnerGridView;
import com.tellerel.aigastronomy.widght.PopMainHomeItem;
import com.tellerel.aigastronomy.widght.popwindows.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.api.ApiCallback;
import com.midian.base.bean.NetResult;
import com.midian.base.util.Func;
import com.midian.base.util.UIHelper;
import com.midian.base.view.BaseTpl;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;

public class FragmentHomeTpl extends BaseTpl<CircleListBean.DataBean.ListBean> {
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivContent)
    ImageView ivContent;
    @BindView(R.id.llForwarding)
    LinearLayout llForwarding;
    @BindView(R.id.llCommentaries)
    LinearLayout llCommentaries;
    @BindView(R.id.cbThumb)
    CheckBox cbThumb;
    @BindView(R.id.llThumbup)
    LinearLayout llThumbup;
    @BindView(R.id.innerGv)
    InnerGridView innerGv;
    @BindView(R.id.tvForwardtitle)
    TextView tvForwardtitle;
    @BindView(R.id.ivForwardContent)
    ImageView ivForwardContent;
    @BindView(R.id.gvForwardPicture)
    InnerGridView gvForwardPicture;
    @BindView(R.id.llFromForward)
    LinearLayout llFromForward;
    @BindView(R.id.tCommenCount)
    TextView tCommenCount;
    /**
     * 圈子点赞次数
     */
    private int zanCount = 0;

    public FragmentHomeTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Binds every @BindView field to the views of item_fragmenthome; setBean relies on this
        // having run first.
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_fragmenthome;
    }

    @Override
    public void setBean(CircleListBean.DataBean.ListBean bean, int position) {
        // A null bean returns before any view is touched, so the row keeps whatever the previous
        // bean put there.
        if (bean == null)
            return;
        final Bundle bundle = new Bundle();
        // A null head image URL is passed as an empty string instead of null; the name, content
        // and time texts below follow the same pattern.
        ac.setImage(ivHead, bean.getHeadimage() == null ? "" : bean.getHeadimage());
        ivHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("uid", bean.getUser_id());
                UIHelper.jump(_activity, ActivityOtherHomePage.class, bundle);
            }
        });
        tvName.setText(bean.getNickname() == null ? "" : bean.getNickname());
        tvTitle.setText(bean.getContent() == null ? "" : bean.getContent());
        tvCreateTime.setText(bean.getCreatime() == null ? "" : bean.getCreatime());
        llForwarding.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("circle_id", bean.getId());
                bundle.putString("f_name", bean.getNickname());
                bundle.putString("f_content", bean.getContent());
                // Only the first picture goes to the repost screen. With no pictures, f_image is
                // not put at all.
                if (bean.getImages() != null && bean.getImages().size() > 0) {
                    bundle.putString("f_image", bean.getImages().get(0));
                }
                UIHelper.jump(_activity, ActivityForwarding.class, bundle);
            }
        });
        llCommentaries.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("id", bean.getId());
                UIHelper.jump(_activity, ActivityFoodCircleDetail.class, bundle);
            }
        });

        //更多
        ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                View contentView = LayoutInflater.from(_activity).inflate(R.layout
                        .spinner_notice, null);
                // The popup receives the post's follow and shield flags, so its menu can show the
                // current state.
                final PopMainHomeItem popupWindow = new PopMainHomeItem(_activity,
                        contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, bean
                        .getIs_follow(), bean.getIs_shield());
                popupWindow.setFocusable(true);
                popupWindow.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void doNext(int positon, String text) {
                        Bundle bundle = new Bundle();
                        // The popup is closed before the action runs, whether or not the user is
                        // logged in.
                        popupWindow.dismiss();
                        // Every menu action needs a login. Otherwise infoLogin runs and nothing is
                        // sent.
                        if (ac.isLogin()) {
                            if (positon == 0) {//关注作者
                                AppUtil.getApiClient(ac).circle_follow
                                        (bean.getUser_id(), callback);
                            } else if (positon == 1) {//屏蔽圈子
                                // Shield sends an empty first argument, the post id and the
                                // literal "2". The reply goes to the shared callback under the tag
                                // "circle_shield".
                                AppUtil.getApiClient(ac).circle_shield(
                                        "", bean.getId(), "2",
                                        callback);
                            } else if (positon == 2) {//举报
                                bundle.putString("name", bean.getNickname());
                                bundle.putString("title", bean.getContent());
                                bundle.putString("id", bean.getId());
                                UIHelper.jump(_activity, ActivityTipOff.class, bundle);
                            }
                        } else {
                            ac.infoLogin();
                        }
                    }
                });
                popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
                // Opens the popup 100 dp left of and 5 dp below the "more" icon, with dp converted
                // to pixels for this screen.
                popupWindow.showAsDropDown(v, -Func.Dp2Px(_activity, 100), Func.Dp2Px(_activity, 5));
            }
        });
        //判断是单图
        if (bean.getImages() == null || bean.getImages().size() == 0) {
            ivContent.setVisibility(View.GONE);
            innerGv.setVisibility(View.GONE);
        } else if (bean.getImages().size() == 1) {
            ivContent.setVisibility(View.VISIBLE);
            innerGv.setVisibility(View.GONE);
            ac.setImage(ivContent, bean.getImages().get(0));
        } else {
            ivContent.setVisibility(View.GONE);
            innerGv.setVisibility(View.VISIBLE);
            innerGv.setAdapter(new AdapterHomeCirclePics(bean.getImages(), _activity, ac));
        }
        //转发
        if (bean.getForward_circle() == null) {//不是转发
            llFromForward.setVisibility(View.GONE);
        } else {//是转发
            llFromForward.setVisibility(View.VISIBLE);
            // Builds the prefix "@" + nickname + "//". For the nickname "abc" this gives "@abc//",
            // six characters, and the span below covers positions 0 to 6.
            String from = "@" + (bean.getForward_circle().getNickname() == null ? "" : bean
                    .getForward_circle()
                    .getNickname()) + "//";
            SpannableString sp = new SpannableString(from);
            // The span's only visible effect is the colour #FEB43B with no underline. Its onClick
            // is empty, so tapping the prefix does nothing extra.
            ClickableSpan click = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#FEB43B"));
                    ds.setUnderlineText(false);// 去除超链接的下划线
                }
            };
            // Exclusive at both ends, so the content appended next does not take the colour.
            sp.setSpan(click, 0, from.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvForwardtitle.setText(sp);
            // append adds the reposted text after the coloured prefix in the same TextView. A null
            // content appends nothing.
            tvForwardtitle.append(bean.getForward_circle().getContent() == null ? "" : bean.getForward_circle()
                    .getContent());
            // The reposted post uses the same zero, one, or many picture rule as the main post,
            // with its own ImageView and grid.
            if (bean.getForward_circle().getImages() == null || bean.getForward_circle().getImages().size() == 0) {
                ivForwardContent.setVisibility(View.GONE);
                gvForwardPicture.setVisibility(View.GONE);
            } else if (bean.getForward_circle().getImages().size() == 1) {
                ivForwardContent.setVisibility(View.VISIBLE);
                gvForwardPicture.setVisibility(View.GONE);
                ac.setImage(ivForwardContent, bean.getForward_circle().getImages().get(0));
            } else {
                ivForwardContent.setVisibility(View.GONE);
                gvForwardPicture.setVisibility(View.VISIBLE);
                gvForwardPicture.setAdapter(new AdapterHomeCirclePics(bean.getForward_circle()
                        .getImages(), _activity,
                        ac));
            }
        }
        //原圈子被点击
        llFromForward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getForward_circle() != null) {
                    bundle.putString("id", bean.getForward_circle().getId());
                    UIHelper.jump(_activity, ActivityFoodCircleDetail.class, bundle);
                }
            }
        });
        //是否点赞
        if (bean.getIs_like() == 0) {
            cbThumb.setChecked(false);
            if (bean.getCircle_praise_count() > 0) {
                cbThumb.setText(bean.getCircle_praise_count() + "");
            } else {
                cbThumb.setText("点赞");
            }
        } else {
            cbThumb.setChecked(true);
            if (bean.getCircle_praise_count() > 0) {
                cbThumb.setText(bean.getCircle_praise_count() + "");
            } else {
                cbThumb.setText("取消赞");
            }
        }
        // The comment label shows the count when it is above zero, and "评论" otherwise.
        if (bean.getCircle_comment_count() > 0) {
            tCommenCount.setText(bean.getCircle_comment_count() + "");
        } else {
            tCommenCount.setText("评论");
        }

        zanCount = bean.getCircle_praise_count();
        // The post this row shows, so a late like reply changes the row only while it still shows
        // it.
        cbThumb.setTag(bean);
        cbThumb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself on click. This line puts it back to the bean's like
                // state, so the box changes only after the server replies.
                cbThumb.setChecked(bean.getIs_like() != 0);
                AppUtil.getApiClient(ac).circle_like(bean.getId(), new ApiCallback() {
                    @Override
                    public void onApiStart(String tag) {

                    }

                    @Override
                    public void onApiLoading(long count, long current, String tag) {

                    }

                    @Override
                    public void onApiSuccess(NetResult res, String tag) {
                        // The reply is cast straight to SuccessOrCancelBean, so circle_like must
                        // return that type.
                        SuccessOrCancelBean successOrCancelBean = (SuccessOrCancelBean) res;
                        if (successOrCancelBean != null && successOrCancelBean.getData() != null &&
                                successOrCancelBean.getData().size() > 0 && successOrCancelBean.getData().get(0)
                                .getStatus() != null) {
                            // Counted from the post the like was sent for.
                            zanCount = bean.getCircle_praise_count();
                            // Status "0" means the like was removed and the count drops by one.
                            // Any other status adds one. For example, a count of 3 with status "1"
                            // becomes 4, and the label shows "4".
                            if (successOrCancelBean.getData().get(0).getStatus().equals("0")) {
                                RxToast.success(_activity, "取消赞").show();
                                bean.setIs_like(0);
                                zanCount=zanCount-1;
                                // The view is updated only if cbThumb still carries this bean as
                                // its tag. The bean itself is updated either way, so a rebind
                                // later shows the new state.
                                if (cbThumb.getTag() == bean) {
                                    if (zanCount > 0) {
                                        cbThumb.setText(zanCount + "");
                                    } else {
                                        // After an unlike leaves the count at zero or below, the
                                        // label falls back to "点赞" instead of a number.
                                        cbThumb.setText("点赞");
                                    }
                                    cbThumb.setChecked(false);
                                }
                            } else {
                                RxToast.success(_activity, "点赞成功").show();
                                bean.setIs_like(1);
                                zanCount=zanCount+1;
                                if (cbThumb.getTag() == bean) {
                                    cbThumb.setText(zanCount + "");
                                    cbThumb.setChecked(true);
                                }
                            }
                            // Stores the new count in the bean, so the next setBean and the next
                            // reply start from it.
                            bean.setCircle_praise_count(zanCount);

                        } else if (!res.isOK()) {
                            RxToast.error(_activity, res.getMessage()).show();
                        }
                    }

                    @Override
                    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
                        // Transport failures show a generic network toast and leave the bean and
                        // the checkbox as they were.
                        RxToast.error(_activity, "网络异常").show();
                    }

                    @Override
                    public void onParseError(String tag) {
                        RxToast.error(_activity, "数据异常").show();
                    }
                });
            }
        });
        // A tap anywhere else on the row opens the post detail with a fresh Bundle holding only
        // the post id.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                UIHelper.jump(_activity, ActivityFoodCircleDetail.class, bundle);
            }
        });
        ivContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getImages() != null&&bean.getImages().size()>0) {
                    Bundle bundle = new Bundle();
                    // The cast requires getImages() to return an ArrayList. The zoom screen
                    // receives the whole list, not just the first image.
                    bundle.putStringArrayList("imgs",(ArrayList<String>) bean.getImages());
                    UIHelper.jump(_activity, ActivityZoomPictures.class, bundle);
                }
            }
        });
        ivForwardContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the repost and its pictures, because the view can be tapped while the
                // bound bean has no repost.
                if (bean.getForward_circle() != null&&bean.getForward_circle().getImages() != null&&bean.getForward_circle().getImages().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("imgs",(ArrayList<String>) bean.getForward_circle().getImages());
                    UIHelper.jump(_activity, ActivityZoomPictures.class, bundle);
                }
            }
        });

    }

    /**
     * 接口回调
     */
    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {

        }

        @Override
        public void onApiLoading(long count, long current, String tag) {

        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            if (res.isOK()) {
                if (tag.equals("circle_follow")) {
                    // Status "0" means the follow was cancelled; any other status means it was
                    // added. Either way the list is refreshed afterwards.
                    SuccessOrCancelBean followBean = (SuccessOrCancelBean) res;
                    if (followBean != null && followBean.getData() != null && followBean.getData().size() > 0 &&
                            followBean.getData().get(0).getStatus() != null) {
                        if (followBean.getData().get(0).getStatus().equals("0")) {
                            RxToast.success(_activity, "取消关注").show();
                        } else {
                            RxToast.success(_activity, "关注成功").show();
                        }
                    }
                    // Reloads the whole list so every row by this author picks up the new follow
                    // state.
                    listViewHelper.refresh();
                } else if (tag.equals("circle_shield")) {
                    SuccessOrCancelBean bean = (SuccessOrCancelBean) res;
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0 && bean
                            .getData().get(0).getStatus() != null) {
                        if (bean.getData().get(0).getStatus().equals("0")) {
                            RxToast.success(_activity, "取消屏蔽").show();
                        } else {
                            RxToast.success(_activity, "屏蔽成功").show();
                        }
                    }
                    // After a shield or unshield, the list is reloaded, which drops or restores
                    // the affected post.
                    listViewHelper.refresh();
                } else if (tag.equals("circle_like")) {
                    // This branch changes only zanCount and cbThumb, not the bean, so a later
                    // setBean shows the bean's old like state.
                    SuccessOrCancelBean successOrCancelBean = (SuccessOrCancelBean) res;
                    if (successOrCancelBean != null && successOrCancelBean.getData() != null &&
                            successOrCancelBean.getData().size() > 0 && successOrCancelBean.getData().get(0)
                            .getStatus() != null) {
                        if (successOrCancelBean.getData().get(0).getStatus().equals("0")) {
                            RxToast.success(_activity, "取消赞").show();
                            // Moves zanCount down or up by one for the status and redraws the
                            // checkbox with the same label rule used in setBean.
                            zanCount=zanCount-1;
                            if (zanCount > 0) {
                                cbThumb.setText(zanCount + "");
                            } else {
                                cbThumb.setText("点赞");
                            }
                            cbThumb.setChecked(false);
                        } else {
                            RxToast.success(_activity, "点赞成功").show();
                            zanCount=zanCount+1;
                            cbThumb.setText(zanCount + "");
                            cbThumb.setChecked(true);
                        }
                    }
                }
            } else {
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            // Any failure of a follow or shield request gives the same network toast and no list
            // refresh.
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            // A reply that cannot be parsed gives a data error toast and leaves the list
            // unchanged.
            RxToast.error(_activity, "数据异常").show();
        }
    };

}
