/*
 * Binds one post from another user's home page into a list row: author, text, time, own pictures,
 * an optional quoted forwarded post, and like and comment counts. setBean fills the bound views
 * from the bean and attaches click listeners. These listeners open the forwarding, detail and
 * picture-zoom screens or send a like request through the API client. The like reply writes the
 * new like state and count back into the bean and into zanCount, and updates the checkbox only
 * while its tag is still that bean. The callback field handles replies by tag for follow, shield
 * and like requests and shows a toast for each outcome.
 */
package com.tellerel.aigastronomy.tpl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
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
import com.tellerel.aigastronomy.activity.ActivityZoomPictures;
import com.tellerel.aigastronomy.adapter.AdapterHomeCirclePics;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.OtherHomePageBean;
import com.tellerel.aigastronomy.bean.SuccessOrCancelBean;
import com.tellerel.aigastronomy.widght.InnerGridView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.api.ApiCallback;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.view.BaseTpl;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;

/**
 * 他的首页模板类
 */
public class ActivityOtherHomePageTpl extends BaseTpl<OtherHomePageBean.DataBean.ListBean>{

    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivContent)
    ImageView ivContent;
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
    @BindView(R.id.llForwarding)
    LinearLayout llForwarding;
    @BindView(R.id.llCommentaries)
    LinearLayout llCommentaries;
    @BindView(R.id.cbThumb)
    CheckBox cbThumb;
    @BindView(R.id.llThumbup)
    LinearLayout llThumbup;
    @BindView(R.id.tCommenCount)
    TextView tCommenCount;
    /**
     * Like count for the post; setBean resets it from the bean, the like reply reloads it from the
     * bean before stepping it by one, and callback steps it from whatever value it already holds.
     */
    private int zanCount=0;

    public ActivityOtherHomePageTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields by id; every view access in setBean depends on this having
        // run first.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_otherhomepage;
    }

    @Override
    public void setBean(final OtherHomePageBean.DataBean.ListBean bean, int position) {
        // A null bean skips the whole body, so the row keeps whatever its views already showed.
        if (bean != null) {
            // One Bundle is shared by the forwarding, comments and forwarded-post listeners, so
            // keys put by one click stay in it for later clicks on this row; e.g. after a
            // forwarding click, a comments click sends circle_id, f_name and f_content along with
            // id.
            final Bundle bundle = new Bundle();
            // Null fields become empty strings, so these four views get text or an image path
            // rather than null.
            ac.setImage(ivHead, bean.getHeadimage() == null ? "" : bean.getHeadimage());
            tvName.setText(bean.getNickname() == null ? "" : bean.getNickname());
            tvTitle.setText(bean.getContent() == null ? "" : bean.getContent());
            tvCreateTime.setText(bean.getCreatime() == null ? "" : bean.getCreatime());
            llForwarding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bundle.putString("circle_id", bean.getId());
                    bundle.putString("f_name", bean.getNickname());
                    bundle.putString("f_content", bean.getContent());
                    // f_image is put only when there is at least one picture, and only the first
                    // picture is sent.
                    if (bean.getImages()!=null&&bean.getImages().size()>0){
                        bundle.putString("f_image",bean.getImages().get(0));
                    }
                    UIHelper.jump(_activity, ActivityForwarding.class, bundle);
                }
            });
            llCommentaries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bundle.putString("id", bean.getId());
                    UIHelper.jump(_activity, ActivityFoodCircleDetail.class, bundle);
                }
            });

            // Picture layout by count: none hides both views, exactly one shows the single
            // ImageView, two or more show the grid with a new adapter over the whole list; e.g. 3
            // images hide ivContent and give the grid all 3.
            if (bean.getImages() == null || bean.getImages().size() == 0) {
                ivContent.setVisibility(View.GONE);
                innerGv.setVisibility(View.GONE);
            } else {
                if (bean.getImages().size() == 1) {
                    ivContent.setVisibility(View.VISIBLE);
                    innerGv.setVisibility(View.GONE);
                    ac.setImage(ivContent, bean.getImages().get(0));
                } else {
                    ivContent.setVisibility(View.GONE);
                    innerGv.setVisibility(View.VISIBLE);
                    innerGv.setAdapter(new AdapterHomeCirclePics(bean.getImages(), _activity, ac));
                }
            }

            //转发
            if (bean.getForward_circle() == null) {
                llFromForward.setVisibility(View.GONE);
            } else {
                llFromForward.setVisibility(View.VISIBLE);
                // E.g. nickname abc gives "@abc//", six characters; the span covers 0 to
                // from.length() and only sets color and removes the underline, since its onClick
                // does nothing.
                String from = "@" + (bean.getForward_circle().getNickname() == null ? "" : bean.getForward_circle().getNickname()) + "//";
                SpannableString sp = new SpannableString(from);
                sp.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#FEB43B")); // 设置超链接文字颜色
                        ds.setUnderlineText(false); // 设置超链接文字有无下划线
                    }

                    @Override
                    public void onClick(View view) {
                    }
                }, 0, from.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvForwardtitle.setText(sp);
                // Appended after setText: the span is exclusive at its end, so the appended
                // forwarded content is not colored.
                tvForwardtitle.append(bean.getForward_circle().getContent() == null ? "" : bean.getForward_circle().getContent());
                // Same none, one or many rule as the post's own pictures, applied to the forwarded
                // post's views.
                if (bean.getForward_circle().getImages() == null || bean.getForward_circle().getImages().size() == 0) {
                    ivForwardContent.setVisibility(View.GONE);
                    gvForwardPicture.setVisibility(View.GONE);
                } else {
                    if (bean.getForward_circle().getImages().size() == 1) {
                        ivForwardContent.setVisibility(View.VISIBLE);
                        gvForwardPicture.setVisibility(View.GONE);
                        ac.setImage(ivForwardContent, bean.getForward_circle().getImages().get(0));
                    } else {
                        ivForwardContent.setVisibility(View.GONE);
                        gvForwardPicture.setVisibility(View.VISIBLE);
                        gvForwardPicture.setAdapter(new AdapterHomeCirclePics(bean.getForward_circle().getImages(), _activity, ac));
                    }
                }
            }

            // Set even when there is no forwarded post, so the null check inside is what guards
            // it; it opens the detail of the forwarded post's id, not this post's.
            llFromForward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.getForward_circle()!=null){
                        bundle.putString("id",bean.getForward_circle().getId());
                        UIHelper.jump(_activity,ActivityFoodCircleDetail.class,bundle);
                    }
                }
            });
            //点赞
            if (bean.getIs_like() == 0) {
                cbThumb.setChecked(false);
            } else {
                cbThumb.setChecked(true);
            }
            //点赞数
            if (bean.getCircle_praise_count() > 0) {
                cbThumb.setText(bean.getCircle_praise_count() + "");
            } else {
                cbThumb.setText("点赞");
            }
            //评论数
            if (bean.getCircle_comment_count() > 0) {
                tCommenCount.setText(bean.getCircle_comment_count() + "");
            } else {
                tCommenCount.setText("评论");
            }

            zanCount=bean.getCircle_praise_count();
            // The post this row shows, so a late like reply changes the row only while it still
            // shows it.
            cbThumb.setTag(bean);
            cbThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点赞
                    // The box keeps the post's state until the reply sets it.
                    cbThumb.setChecked(bean.getIs_like() != 0);
                    // Only the post id is sent; the reply's status, not the box, decides whether
                    // the post ends up liked or unliked.
                    AppUtil.getApiClient(ac).circle_like(bean.getId(), new ApiCallback() {
                        @Override
                        public void onApiStart(String tag) {

                        }

                        @Override
                        public void onApiLoading(long count, long current, String tag) {

                        }

                        @Override
                        public void onApiSuccess(NetResult res, String tag) {
                            SuccessOrCancelBean successOrCancelBean = (SuccessOrCancelBean) res;
                            if (successOrCancelBean != null) {
                                // With missing or empty data nothing changes; an error toast
                                // appears only if res is also not OK.
                                if (successOrCancelBean.getData() != null && successOrCancelBean.getData().size() > 0) {
                                    if (successOrCancelBean.getData().get(0).getStatus() != null) {
                                        // Counted from the post the like was sent for.
                                        zanCount=bean.getCircle_praise_count();
                                        // Status "0" means the like was removed, any other
                                        // non-null status means it was added; e.g. count 1 with
                                        // "0" gives 0 and shows 点赞, count 3 with "1" gives 4.
                                        if (successOrCancelBean.getData().get(0).getStatus().equals("0")) {
                                            RxToast.success(_activity, "取消赞").show();
                                            bean.setIs_like(0);
                                            zanCount--;
                                            // Identity check against the tag: if the row was
                                            // rebound to another post while the request was out,
                                            // only the bean is updated and the box is left alone.
                                            if (cbThumb.getTag() == bean) {
                                                if (zanCount>0){
                                                    cbThumb.setText(""+zanCount);
                                                }else{
                                                    cbThumb.setText("点赞");
                                                }
                                                cbThumb.setChecked(false);
                                            }
                                        } else {
                                            RxToast.success(_activity, "点赞成功").show();
                                            bean.setIs_like(1);
                                            zanCount++;
                                            if (cbThumb.getTag() == bean) {
                                                cbThumb.setText(""+zanCount);
                                                cbThumb.setChecked(true);
                                            }
                                        }
                                        // Written back in both branches, so the next setBean for
                                        // this bean shows the new count even when the row was not
                                        // updated.
                                        bean.setCircle_praise_count(zanCount);
                                    }
                                } else if (!res.isOK()) {
                                    RxToast.error(_activity, res.getMessage()).show();
                                }
                            }
                        }

                        // Failures and parse errors only toast; the box stays at the bean's state
                        // set on click.
                        @Override
                        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
                            RxToast.error(_activity, "网络异常").show();
                        }

                        @Override
                        public void onParseError(String tag) {
                            RxToast.error(_activity, "数据异常").show();
                        }
                    });

                }
            });


            // A tap elsewhere on the row opens the detail with a fresh Bundle, so none of the
            // shared bundle's keys go along.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    UIHelper.jump(_activity, ActivityFoodCircleDetail.class, bundle);
                }
            });
            ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (bean.getImages() != null && bean.getImages().size() > 0) {
                        Bundle bundle = new Bundle();
                        // putStringArrayList takes an ArrayList, so the list from getImages must
                        // be one at runtime or the cast throws; the whole list is sent, not only
                        // the first picture.
                        bundle.putStringArrayList("imgs", (ArrayList<String>) bean.getImages());
                        UIHelper.jump(_activity, ActivityZoomPictures.class, bundle);
                    }
                }
            });
            ivForwardContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // 转发图片
                    if (bean.getForward_circle() != null && bean.getForward_circle().getImages() != null && bean.getForward_circle().getImages().size() > 0) {
                        Bundle bundle = new Bundle();
                        // Same cast and whole-list rule for the forwarded post's pictures.
                        bundle.putStringArrayList("imgs", (ArrayList<String>) bean.getForward_circle().getImages());
                        UIHelper.jump(_activity, ActivityZoomPictures.class, bundle);
                    }
                }
            });
        }
    }

    /**
     * Replies are routed by request tag. Follow and shield show a toast by status, "0" for
     * cancelled and anything else for done, then call listViewHelper.refresh. Like steps zanCount
     * from its current value without reading or writing the bean and without checking the tag.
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
            // Only OK replies reach the tag branches; any other reply shows the server's message.
            if (res.isOK()) {

                if (tag.equals("circle_follow")) {
                    SuccessOrCancelBean followBean = (SuccessOrCancelBean) res;
                    if (followBean != null) {
                        if (followBean.getData() != null && followBean.getData().size() > 0) {
                            if (followBean.getData().get(0).getStatus() != null) {
                                if (followBean.getData().get(0).getStatus().equals("0")) {
                                    RxToast.success(_activity, "取消关注").show();
                                } else {
                                    RxToast.success(_activity, "关注成功").show();
                                }
                            }
                        }
                    }
                    // refresh runs even when the reply carries no data or no status.
                    listViewHelper.refresh();
                } else if (tag.equals("circle_shield")) {

                    SuccessOrCancelBean bean = (SuccessOrCancelBean) res;
                    if (bean != null) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            if (bean.getData().get(0).getStatus() != null) {
                                if (bean.getData().get(0).getStatus().equals("0")) {
                                    RxToast.success(_activity, "取消屏蔽").show();
                                } else {
                                    RxToast.success(_activity, "屏蔽成功").show();
                                }
                            }
                        }
                    }
                    listViewHelper.refresh();
                } else if (tag.equals("circle_like")) {
                    //点赞
                    SuccessOrCancelBean successOrCancelBean = (SuccessOrCancelBean) res;
                    if (successOrCancelBean != null) {
                        if (successOrCancelBean.getData() != null && successOrCancelBean.getData().size() > 0) {
                            if (successOrCancelBean.getData().get(0).getStatus() != null) {
                                if (successOrCancelBean.getData().get(0).getStatus().equals("0")) {
                                    RxToast.success(_activity, "取消赞").show();
                                    // Unlike the inline like reply, this does not reload zanCount
                                    // from the bean first, so it relies on zanCount matching the
                                    // shown post; e.g. zanCount 2 with status "0" shows "1".
                                    zanCount--;
                                    if (zanCount>0){
                                        cbThumb.setText(""+zanCount);
                                    }else{
                                        cbThumb.setText("点赞");
                                    }
                                    cbThumb.setChecked(false);
                                } else {
                                    RxToast.success(_activity, "点赞成功").show();
                                    zanCount++;
                                    cbThumb.setText(""+zanCount);
                                    cbThumb.setChecked(true);
                                }
                            }
                        }
                    }
                }
            } else {
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        // Fixed toasts only; no count, box or bean state changes on failure or parse error.
        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {

            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {

            RxToast.error(_activity, "数据异常").show();

        }
    };

}
