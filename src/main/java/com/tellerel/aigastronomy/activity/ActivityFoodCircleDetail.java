/*
 * Shows one food-circle post: its details load on creation together with the first page of
 * comments, and a tab strip in a header switches the list below it among forwards, comments and
 * likes. Each tab has its own list, adapter, total and page counter. A single header view is
 * inflated once and moved to whichever adapter is on the RecyclerView. Every request goes through
 * one ApiCallback that branches on the request tag to fill a list or update the header and bottom
 * bar. Posting a comment, and a matching activity result, both reload comments from page 1.
 */
package com.tellerel.aigastronomy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.adapter.AdapterCommentariesList;
import com.tellerel.aigastronomy.adapter.AdapterForwardingList;
import com.tellerel.aigastronomy.adapter.AdapterHomeCirclePics;
import com.tellerel.aigastronomy.adapter.AdapterZanList;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.CircleDetailBean;
import com.tellerel.aigastronomy.bean.DetailCommentListBean;
import com.tellerel.aigastronomy.bean.DetailForwordBean;
import com.tellerel.aigastronomy.bean.MineZanListBean;
import com.tellerel.aigastronomy.bean.SuccessOrCancelBean;
import com.tellerel.aigastronomy.widght.InnerGridView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the circle id from the "id" entry of the launch bundle. It relies on ac, _activity and
 * mBundle, which are not declared here and so come from BaseActivity.
 */
public class ActivityFoodCircleDetail extends BaseActivity {


    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The header lives in its own inflated layout, not in the content view, so
     * ButterKnife.bind(this) cannot reach it. The fields down to gvForwardPicture are looked up by
     * hand in init from this view.
     */
    View viewHead;
    RoundedImageView ivHead;
    TextView tvName;
    TextView tvCreateTime;
    TextView tvFocusOn;
    TextView tvContent;
    InnerGridView gvPicture;
    TextView tvForwardingCount;
    View indicatorForwarding;
    LinearLayout llForwarding;
    TextView tvCommentariesCount;
    View indicatorCommentaries;
    LinearLayout llCommentaries;
    TextView tvZanCount;
    View indicatorZan;
    LinearLayout llZan;
    ImageView image;
    LinearLayout llFromForward;
    ImageView ivForward;
    TextView tvForwardtitle;
    InnerGridView gvForwardPicture;


    /**
     * Icon drawn left of the follow label in the not-followed state. init sets its bounds, because
     * setCompoundDrawables draws nothing without them.
     */
    Drawable drawableLeft;
    //转发列表适配器
    AdapterForwardingList adapterForwardingList;
    //评论列表适配器
    AdapterCommentariesList adapterCommentariesList;
    //点赞列表适配器
    AdapterZanList adapterZanList;
    /**
     * Handed to adapterCommentariesList in init. Replies add to it and a new comment clears it,
     * each followed by a notify call on that adapter.
     */
    List<DetailCommentListBean.DataBean.ListBean> comList = new ArrayList<>();
    /**
     * Forward rows for adapterForwardingList, filled only by circle_forward_list replies.
     */
    List<DetailForwordBean.DataBean.ListBean> forwordList = new ArrayList<>();
    /**
     * Like rows for adapterZanList, filled only by praise_list replies.
     */
    List<MineZanListBean.DataBean.ListBean> thumbList = new ArrayList<>();

    @BindView(R.id.tvZan)
    TextView tvZan;
    @BindView(R.id.ivZan)
    ImageView ivZan;
    @BindView(R.id.llGoCommentaries)
    LinearLayout llGoCommentaries;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;


    //圈子id
    String id = "";
    /**
     * Total comment count from the last comment_list reply. Load-more stops once comList.size()
     * reaches it. It starts at 0, so a load-more before any reply sees 0 >= 0 and stops.
     */
    int comCount = 0;
    /**
     * Forward total from the last circle_forward_list reply; it gates forward load-more the same
     * way.
     */
    int forCount = 0;
    /**
     * Like total from the last praise_list reply; it gates like load-more the same way.
     */
    int thCount = 0;
    /**
     * Next page to request for comments. It starts at 1 and is raised by one after each reply that
     * carries a list.
     */
    int pageCom = 1;
    /**
     * Next forward page. The tab's first fetch sends a literal "1", and the reply then raises this
     * from 1 to 2.
     */
    int pageFor = 1;
    /**
     * Next like page, advanced the same way as pageFor.
     */
    int pageTh = 1;
    /**
     * Page size as text, parsed to an int for each adapter's openLoadMore.
     */
    String limit = "10";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the bound ids exist. init needs the
        // bound topbar and recyclerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodcircledetails);
        ButterKnife.bind(this);
        init();
    }

    /*
    转发1、评论2、赞3
     */
    int rbButton = 2;

    /**
     * Click handler shared by the header's tab strip and follow button, attached in init. Each tab
     * case checks its adapter against null, so it acts only after init has built the adapters.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                //点赞
                case R.id.llZan:
                    if (adapterZanList != null) {
                        // Likes are fetched only the first time this tab opens, while thumbList is
                        // still empty. Later pages come from load-more.
                        if(thumbList.size() == 0){
                            AppUtil.getApiClient(ac).praise_list(ac.access_token, "1", id, callback);
                        }
                        rbButton = 3;
                        tvForwardingCount.setTextColor(Color.parseColor("#666666"));
                        tvCommentariesCount.setTextColor(Color.parseColor("#666666"));
                        tvZanCount.setTextColor(Color.parseColor("#000000"));
                        // The header is stripped from all three adapters before it is added to
                        // one. An Android view can have only one parent, so viewHead must leave
                        // its old adapter first.
                        adapterForwardingList.removeAllHeaderView();
                        adapterCommentariesList.removeAllHeaderView();
                        adapterZanList.removeAllHeaderView();
                        adapterZanList.addHeaderView(viewHead);
                        // Swapping the adapter replaces the rows below the header. Each list and
                        // its page counter keep their state while their tab is hidden.
                        recyclerView.setAdapter(adapterZanList);
                        indicatorForwarding.setVisibility(View.GONE);
                        indicatorCommentaries.setVisibility(View.GONE);
                        indicatorZan.setVisibility(View.VISIBLE);
                    }
                    break;

                //转发
                case R.id.llForwarding:
                    if (adapterForwardingList != null) {
                        // Without braces this if guards only the fetch. The rest of the block runs
                        // on every tap.
                        if(forwordList.size() == 0)
                        AppUtil.getApiClient(ac).circle_forward_list(id,"1",callback);
                        rbButton = 1;
                        tvForwardingCount.setTextColor(Color.parseColor("#000000"));
                        tvCommentariesCount.setTextColor(Color.parseColor("#666666"));
                        tvZanCount.setTextColor(Color.parseColor("#666666"));
                        adapterForwardingList.removeAllHeaderView();
                        adapterCommentariesList.removeAllHeaderView();
                        adapterZanList.removeAllHeaderView();
                        adapterForwardingList.addHeaderView(viewHead);
                        recyclerView.setAdapter(adapterForwardingList);
                        indicatorForwarding.setVisibility(View.VISIBLE);
                        indicatorCommentaries.setVisibility(View.GONE);
                        indicatorZan.setVisibility(View.GONE);
                    }
                    break;

                //评论
                case R.id.llCommentaries:
                    if (adapterCommentariesList != null) {
                        // The comments tab never fetches here, because init loads page 1 and a
                        // posted comment reloads it.
                        rbButton = 2;
                        tvForwardingCount.setTextColor(Color.parseColor("#666666"));
                        tvCommentariesCount.setTextColor(Color.parseColor("#000000"));
                        tvZanCount.setTextColor(Color.parseColor("#666666"));
                        adapterForwardingList.removeAllHeaderView();
                        adapterCommentariesList.removeAllHeaderView();
                        adapterZanList.removeAllHeaderView();
                        adapterCommentariesList.addHeaderView(viewHead);
                        recyclerView.setAdapter(adapterCommentariesList);
                        indicatorForwarding.setVisibility(View.GONE);
                        indicatorCommentaries.setVisibility(View.VISIBLE);
                        indicatorZan.setVisibility(View.GONE);
                    }
                    break;

                //关注
                case R.id.tvFocusOn:
                    // userId stays empty until a circle_info reply sets it, so an early tap sends
                    // nothing. The circle_follow reply decides the new label.
                    if(!TextUtils.isEmpty(userId)){
                        AppUtil.getApiClient(ac).circle_follow(userId,callback);
                    }
                    break;
            }
        }
    };

    /**
     * These fields are filled from the circle_info reply. The follow button and the forward screen
     * read them, so before that reply they are still empty strings.
     */
    String userId = "";//发布者ID
    String f_id = "";//发布者圈子ID
    String f_name = "";//发布者名字
    String f_content = "";//发布者内容
    String f_image = "";//发布者图片

    /**
     * One callback serves every request; the tag passed back names the request. The loading dialog
     * is shown on start and progress and hidden on success, failure and parse error.
     */
    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiSuccess(NetResult data, String tag) {
            hideLoadingDlg();
            // A reply that is not OK only shows the server's message and changes no list, count or
            // page.
            if (data.isOK()) {
                if (tag.equals("circle_info")) {//获取圈子详情
                    CircleDetailBean circleDetailBean = (CircleDetailBean) data;
                    // Only the first element of the data list is used. An empty or missing reply
                    // leaves the header as it was.
                    if (circleDetailBean == null || circleDetailBean.getData() == null || circleDetailBean.getData().size() <= 0) {

                    } else {
                        final CircleDetailBean.DataBean bean = circleDetailBean.getData().get(0);
                        tvName.setText(bean.getNickname() == null ? "" : bean.getNickname());
                        tvContent.setText(bean.getContent() == null ? "" : bean.getContent());
                        tvCreateTime.setText(bean.getCreatime() == null ? "" : bean.getCreatime());
                        ac.setImage(ivHead, bean.getHeadimage() == null ? "" : bean.getHeadimage());
                        //点击头像
                        ivHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This replaces the shared listener that init put on ivHead, which
                                // has no case for that view. It opens the poster's home page,
                                // passing the poster's user id as "uid".
                                Bundle mBundle = new Bundle();
                                mBundle.putString("uid", bean.getUser_id());
                                UIHelper.jump(_activity, ActivityOtherHomePage.class, mBundle);
                            }
                        });

                        // Kept for the follow request and for the bundle built when the forward
                        // button is tapped.
                        userId = bean.getUser_id();
                        f_id = bean.getId();
                        f_name = bean.getNickname();
                        f_content = bean.getContent();
                        // Only the first image is passed on to the forward screen. With no images
                        // f_image keeps its previous value, which is "" at first.
                        if (bean.getImages() != null && bean.getImages().size() > 0) {
                            f_image = bean.getImages().get(0);
                        }

                        //0 未关注 1 已关注 其他不显示
                        if (bean.getIs_follow() != null){
                            // A null is_follow leaves the button as laid out. "0" and "1" restyle
                            // it, and any other value hides it.
                            if(bean.getIs_follow().equals("0")){
                                tvFocusOn.setText("关注");
                                tvFocusOn.setCompoundDrawables(drawableLeft, null, null, null);
                                tvFocusOn.setTextColor(Color.parseColor("#FF6213"));
                                tvFocusOn.setBackground(getResources().getDrawable(R.drawable.bg_1stroke_orange));
                            }else if(bean.getIs_follow().equals("1")){
                                tvFocusOn.setText("取消关注");
                                tvFocusOn.setCompoundDrawables(null, null, null, null);
                                tvFocusOn.setTextColor(Color.parseColor("#7E7E7E"));
                                tvFocusOn.setBackground(getResources().getDrawable(R.drawable.item_gridview_n));
                            }else{
                                tvFocusOn.setVisibility(View.GONE);
                            }
                        }

                        // Picks the image display by count: 0 hides both views, 1 loads the single
                        // ImageView, and 2 or more fill the grid. For example, 3 images hide image
                        // and give gvPicture an adapter over all three.
                        if (bean.getImages() == null || bean.getImages().size() == 0) {
                            image.setVisibility(View.GONE);
                            gvPicture.setVisibility(View.GONE);
                        } else {
                            if (bean.getImages().size() == 1) {//1张图片
                                image.setVisibility(View.VISIBLE);
                                gvPicture.setVisibility(View.GONE);
                                ac.setImage(image, bean.getImages().get(0));
                            } else {
                                image.setVisibility(View.GONE);
                                gvPicture.setVisibility(View.VISIBLE);
                                gvPicture.setAdapter(new AdapterHomeCirclePics(bean.getImages(), _activity, ac));
                            }
                        }
                        //转发
                        if (bean.getForward_circle() == null) {
                            llFromForward.setVisibility(View.GONE);
                        } else {
                            llFromForward.setVisibility(View.VISIBLE);
                            // Builds the prefix that names the forwarded post's author; a nickname
                            // "cook" gives "@cook//". A null nickname gives "@//".
                            String from = "@" + (bean.getForward_circle().getNickname() == null ? "" : bean.getForward_circle().getNickname())+"//";
                            SpannableString sp = new SpannableString(from);
                            // The span covers the whole prefix, colours it and removes the
                            // underline. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after it
                            // from taking the style.
                            sp.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#FEB43B"));
                                    ds.setUnderlineText(false);
                                }
                                @Override
                                public void onClick(View widget) {
                                }
                            },0,from.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // setText installs the styled prefix, then append adds the forwarded
                            // content as plain text after it.
                            tvForwardtitle.setText(sp);
                            tvForwardtitle.append(bean.getForward_circle().getContent() == null ? "" : bean.getForward_circle().getContent());
                            // Applies the same 0, 1 or many image rule to the forwarded post's
                            // images.
                            if (bean.getForward_circle().getImages() == null || bean.getForward_circle().getImages().size() == 0) {
                                ivForward.setVisibility(View.GONE);
                                gvForwardPicture.setVisibility(View.GONE);
                            } else {
                                if (bean.getForward_circle().getImages().size() == 1) {//1张图片
                                    ivForward.setVisibility(View.VISIBLE);
                                    gvForwardPicture.setVisibility(View.GONE);
                                    ac.setImage(ivForward, bean.getForward_circle().getImages().get(0));
                                } else {
                                    ivForward.setVisibility(View.GONE);
                                    gvForwardPicture.setVisibility(View.VISIBLE);
                                    gvForwardPicture.setAdapter(new AdapterHomeCirclePics(bean.getForward_circle().getImages(), _activity, ac));
                                }
                            }
                        }
                        // Header counts fall back to "0" when null. Later list replies overwrite
                        // each label with that list's total.
                        tvForwardingCount.setText("转发" + (bean.getForward_circle_count() == null ? "0" : bean.getForward_circle_count()));
                        tvCommentariesCount.setText("评论" + (bean.getCircle_comment_count() == null ? "0" : bean.getCircle_comment_count()));
                        tvZanCount.setText("赞" + (bean.getCircle_praise_count() == null ? "0" : bean.getCircle_praise_count()));
                        // is_like is an int here: 0 shows the not-liked label and icon, and any
                        // other value shows the liked ones.
                        if(bean.getIs_like() == 0){
                            tvZan.setText("点赞");
                            ivZan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan_n));
                        }else{
                            tvZan.setText("取消赞");
                            ivZan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan_y));
                        }

                        // Opens the zoom viewer with every image of the post, not just the first.
                        // The cast needs getImages() to return an ArrayList.
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (bean.getImages() != null && bean.getImages().size() > 0) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putStringArrayList("imgs", (ArrayList<String>) bean.getImages());
                                    UIHelper.jump(_activity, ActivityZoomPictures.class, mBundle);
                                }
                            }
                        });
                        // Same viewer for the forwarded post's images. The guard checks them again
                        // at tap time.
                        ivForward.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (bean.getForward_circle() != null && bean.getForward_circle().getImages() != null && bean.getForward_circle().getImages().size() > 0) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putStringArrayList("imgs", (ArrayList<String>) bean.getForward_circle().getImages());
                                    UIHelper.jump(_activity, ActivityZoomPictures.class, mBundle);
                                }
                            }
                        });
                    }
                } else if (tag.equals("comment_list")) { //获取评论列表
                    DetailCommentListBean comBean = (DetailCommentListBean) data;
                    // A reply without data or without a list changes nothing, so comCount and
                    // pageCom keep their values.
                    if (comBean == null || comBean.getData() == null || comBean.getData().size()<=0 || comBean.getData().get(0).getList() == null) {

                    } else {
                        // Pages are appended. The page counter only advances on a reply with a
                        // list, so a failed page or one without a list is requested again on the
                        // next load-more.
                        comList.addAll(comBean.getData().get(0).getList());
                        // The total drives both the header label and the load-more stop. For
                        // example, with a total of 23 and 10 per page, pages 1 to 3 bring comList
                        // to 23 and the next load-more ends loading.
                        comCount = comBean.getData().get(0).getTotal();
                        tvCommentariesCount.setText("评论" + comCount);
                        pageCom++;
                        adapterCommentariesList.notifyDataSetChanged();
                    }
                } else if (tag.equals("circlecomment")) { //评论
                    // A posted comment closes the input bar, brings back the bottom bar and
                    // empties the field.
                    RxToast.success(_activity, "评论成功").show();

                    llGoCommentaries.setVisibility(View.GONE);
                    llBottom.setVisibility(View.VISIBLE);
                    etComment.setText("");

                   //刷新评论列表
                    comList.clear();
                    // The list is cleared and shown empty before page 1 is fetched again. Without
                    // this, the reloaded page would be appended after the old rows.
                    adapterCommentariesList.notifyDataSetChanged();
                    pageCom = 1;
                    AppUtil.getApiClient(ac).comment_list(id, pageCom + "", callback);

                } else if (tag.equals("circle_like")) { //点赞
                    // The reply's status gives the new like state: "0" means the like was removed,
                    // and anything else means it is now on. The like count label is not changed
                    // here.
                    SuccessOrCancelBean successOrZanBean = (SuccessOrCancelBean) data;
                    if (successOrZanBean == null || successOrZanBean.getData() == null || successOrZanBean.getData().size()<=0 || successOrZanBean.getData().get(0).getStatus() == null) {
                    } else {
                        if(successOrZanBean.getData().get(0).getStatus().equals("0")){
                            RxToast.success(_activity, "取消赞").show();
                            tvZan.setText("点赞");
                            ivZan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan_n));
                        }else{
                            RxToast.success(_activity, "点赞成功").show();
                            tvZan.setText("取消赞");
                            ivZan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan_y));
                        }
                    }
                }  else if (tag.equals("circle_follow")) { //关注
                    // Follow replies use the same status rule: "0" restores the follow style with
                    // its icon, and anything else switches to the followed style.
                    SuccessOrCancelBean successOrFollowBean = (SuccessOrCancelBean) data;
                    if (successOrFollowBean == null || successOrFollowBean.getData() == null || successOrFollowBean.getData().size()<=0 || successOrFollowBean.getData().get(0).getStatus() == null) {
                    } else {
                        if(successOrFollowBean.getData().get(0).getStatus().equals("0")){
                            RxToast.success(_activity, "取消关注").show();
                            tvFocusOn.setText("关注");
                            tvFocusOn.setCompoundDrawables(drawableLeft, null, null, null);
                            tvFocusOn.setTextColor(Color.parseColor("#FF6213"));
                            tvFocusOn.setBackground(getResources().getDrawable(R.drawable.bg_1stroke_orange));
                        }else{
                            RxToast.success(_activity, "关注成功").show();
                            tvFocusOn.setText("取消关注");
                            tvFocusOn.setCompoundDrawables(null, null, null, null);
                            tvFocusOn.setTextColor(Color.parseColor("#7E7E7E"));
                            tvFocusOn.setBackground(getResources().getDrawable(R.drawable.item_gridview_n));
                        }
                    }
                } else if (tag.equals("circle_forward_list")) { //转发列表
                    // Forward pages are appended like comment pages. pageFor and forCount change
                    // only when the reply carries a list.
                    DetailForwordBean forBean = (DetailForwordBean) data;
                    if (forBean == null || forBean.getData() == null || forBean.getData().size()<=0 || forBean.getData().get(0).getList() == null) {

                    } else {
                        forwordList.addAll(forBean.getData().get(0).getList());
                        forCount = forBean.getData().get(0).getTotal();
                        tvForwardingCount.setText("转发" + forCount);
                        pageFor++;
                        adapterForwardingList.notifyDataSetChanged();
                    }
                } else if (tag.equals("praise_list")) { //点赞列表
                    // Like pages follow the same append-and-advance rule through thumbList,
                    // thCount and pageTh.
                    MineZanListBean thBean = (MineZanListBean) data;
                    if (thBean == null || thBean.getData() == null || thBean.getData().size()<=0 || thBean.getData().get(0).getList() == null) {

                    } else {
                        thumbList.addAll(thBean.getData().get(0).getList());
                        thCount = thBean.getData().get(0).getTotal();
                        tvZanCount.setText("赞" + thCount);
                        pageTh++;
                        adapterZanList.notifyDataSetChanged();
                    }
                }
            } else {
                // A rejected request of any tag shows the server message as an error toast.
                RxToast.error(_activity, data.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            // Network failures leave every list, total and page counter unchanged, so the next
            // load-more asks for the same page again.
            hideLoadingDlg();
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            // Unparseable replies are handled like network failures: no state changes, just a
            // toast.
            hideLoadingDlg();
            RxToast.error(_activity, "数据异常").show();
        }
    };

    /**
     * Handles the bottom bar and the send button, which are in the activity layout and bound
     * through ButterKnife.
     */
    @OnClick({R.id.tvSendMessage, R.id.llBF, R.id.llBC, R.id.llBZ})
    public void onViewClicked(View view) {
        // A fresh bundle is built on each click, but only the forward case fills it.
        Bundle mBundle = new Bundle();
        switch (view.getId()) {
            //发送评论
            case R.id.tvSendMessage:
                // An empty field or one of only spaces is refused. Any other text is sent as typed.
                if(etComment.getText().toString().trim().equals("")){
                    RxToast.error(_activity, "请输入评论内容").show();
                    return;
                }
                // The first argument is sent empty. The reply arrives with tag circlecomment,
                // which reloads the comment list.
                AppUtil.getApiClient(ac).circlecomment("", id, etComment.getText().toString(), callback);
                break;

            //转发
            case R.id.llBF:
                // The forward screen gets the poster's data from the circle_info reply. A tap
                // before that reply sends empty strings.
                mBundle.putString("circle_id",f_id);//发布者圈子ID
                mBundle.putString("f_name",f_name);
                mBundle.putString("f_content",f_content);
                mBundle.putString("f_image",f_image);
                UIHelper.jump(_activity, ActivityForwarding.class, mBundle);
                break;

            //评论
            case R.id.llBC:
                // Toggles between the comment input bar and the bottom action bar, keeping exactly
                // one of them visible.
                if(llGoCommentaries.getVisibility() == View.VISIBLE){
                    llGoCommentaries.setVisibility(View.GONE);
                    llBottom.setVisibility(View.VISIBLE);
                }else{
                    llGoCommentaries.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.GONE);
                }
                break;

            //赞
            case R.id.llBZ:
                // Likes and unlikes go through the same call. Only the reply's status decides
                // which label is shown.
                AppUtil.getApiClient(ac).circle_like(id,callback);
                break;
        }
    }

    /**
     * The order of steps matters: header views must be found before listeners are attached, and
     * adapters must exist before the tab handler does anything. Requests are sent last, so their
     * replies find every view ready.
     */
    private void init() {
        topbar.setTitle("食圈详情");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        // id keeps its default "" when there is no launch bundle. Otherwise it takes whatever the
        // bundle holds under "id".
        if (mBundle != null) {
            id = mBundle.getString("id");
        }

        //四周加icon
        drawableLeft = getResources().getDrawable(R.drawable.add);
        // 必须设置图片大小，否则不显示
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());

        // Inflated with no parent so it can be attached as an adapter header. It is attached to
        // the comments adapter first.
        viewHead = View.inflate(_activity, R.layout.layout_foodcircledetail_head, null);
        ivHead = viewHead.findViewById(R.id.ivHead);
        tvName = viewHead.findViewById(R.id.tvName);
        tvCreateTime = viewHead.findViewById(R.id.tvCreateTime);
        tvFocusOn = viewHead.findViewById(R.id.tvFocusOn);
        tvContent = viewHead.findViewById(R.id.tvContent);
        gvPicture = viewHead.findViewById(R.id.gvPicture);
        tvForwardingCount = viewHead.findViewById(R.id.tvForwardingCount);
        indicatorForwarding = viewHead.findViewById(R.id.indicatorForwarding);
        llForwarding = viewHead.findViewById(R.id.llForwarding);
        tvCommentariesCount = viewHead.findViewById(R.id.tvCommentariesCount);
        indicatorCommentaries = viewHead.findViewById(R.id.indicatorCommentaries);
        llCommentaries = viewHead.findViewById(R.id.llCommentaries);
        tvZanCount = viewHead.findViewById(R.id.tvZanCount);
        indicatorZan = viewHead.findViewById(R.id.indicatorZan);
        llZan = viewHead.findViewById(R.id.llZan);
        image = viewHead.findViewById(R.id.image);
        llFromForward = viewHead.findViewById(R.id.llFromForward);
        ivForward = viewHead.findViewById(R.id.ivForward);
        tvForwardtitle = viewHead.findViewById(R.id.tvForwardtitle);
        gvForwardPicture = viewHead.findViewById(R.id.gvForwardPicture);

        // ivHead gets the shared listener here. The circle_info reply replaces it with one that
        // opens the poster's page.
        ivHead.setOnClickListener(onClickListener);
        llForwarding.setOnClickListener(onClickListener);
        llCommentaries.setOnClickListener(onClickListener);
        llZan.setOnClickListener(onClickListener);
        tvFocusOn.setOnClickListener(onClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(_activity));
        adapterForwardingList = new AdapterForwardingList(forwordList, _activity, ac);
        adapterCommentariesList = new AdapterCommentariesList(comList, _activity);
        adapterZanList = new AdapterZanList(thumbList, _activity, ac);
        // Comments are the default tab, so only this adapter gets the header at the start.
        adapterCommentariesList.addHeaderView(viewHead);
        adapterCommentariesList.openLoadAnimation();
        // Enables load-more on each adapter with a page size of 10, parsed from limit.
        adapterCommentariesList.openLoadMore(Integer.valueOf(limit), true);
        adapterForwardingList.openLoadAnimation();
        adapterForwardingList.openLoadMore(Integer.valueOf(limit), true);
        adapterZanList.openLoadAnimation();
        adapterZanList.openLoadMore(Integer.valueOf(limit), true);

        recyclerView.setAdapter(adapterCommentariesList);
        // Load-more handlers post to the RecyclerView so they run after the current layout pass.
        // They stop once the list holds the reported total. Otherwise they wait one second, notify
        // the adapter and request the next page.
        adapterCommentariesList.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with comCount 23 and 20 rows loaded, 20 < 23, so pageCom,
                        // now 3, is requested after the delay.
                        if (comList.size() >= comCount) {
                            adapterCommentariesList.notifyDataChangedAfterLoadMore(false);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapterCommentariesList.notifyDataChangedAfterLoadMore(true);
                                    AppUtil.getApiClient(ac).comment_list(id, pageCom + "", callback);
                                }
                            }, 1000);
                        }
                    }
                });
            }
        });

        // Same load-more flow for forwards, gated by forCount and paged by pageFor.
        adapterForwardingList.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (forwordList.size() >= forCount) {
                            adapterForwardingList.notifyDataChangedAfterLoadMore(false);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapterForwardingList.notifyDataChangedAfterLoadMore(true);
                                    AppUtil.getApiClient(ac).circle_forward_list(id,pageFor + "",callback);
                                }
                            }, 1000);
                        }
                    }
                });
            }
        });

        // Same load-more flow for likes, gated by thCount and paged by pageTh; this request also
        // passes the access token.
        adapterZanList.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (thumbList.size() >= thCount) {
                            adapterZanList.notifyDataChangedAfterLoadMore(false);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapterZanList.notifyDataChangedAfterLoadMore(true);
                                    AppUtil.getApiClient(ac).praise_list(ac.access_token, pageTh + "", id, callback);
                                }
                            }, 1000);
                        }
                    }
                });
            }
        });

        // Both requests go out together and share the callback, so each reply hides the loading
        // dialog whenever it arrives.
        AppUtil.getApiClient(ac).circle_info(id, callback);
        // pageCom is 1 here, so this fetches the first comment page. The reply raises pageCom to
        // 2.
        AppUtil.getApiClient(ac).comment_list(id, pageCom + "", callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { //刷新评论列表
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 1001 reloads the comment list from page 1, the same way as after
        // posting a comment here.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            comList.clear();
            adapterCommentariesList.notifyDataSetChanged();
            // Resetting the page before the request makes the reply append to the emptied list
            // starting from page 1.
            pageCom = 1;
            AppUtil.getApiClient(ac).comment_list(id, pageCom + "", callback);
        }
    }
}
