/*
 * Shows one food-knowledge article, picked by the "id" bundle extra, with its comments below it,
 * and lets the user comment on it, like it and collect it. init builds a header view that holds
 * the article widgets and attaches it to the comment adapter, then requests the article and the
 * first comment page. Every request reports to the one shared callback, which tells replies apart
 * by tag and updates the header, the comment list or the collect checkbox. The comment paging
 * state (comList, comPage, comCount) is shared by load-more, the reply handler and the two reload
 * paths, and each reload clears the list before it asks for page 1 again. The header is moved
 * between the comment adapter and the like adapter when the user switches tabs.
 */
package com.tellerel.aigastronomy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.adapter.AdapterFoodsKCommentList;
import com.tellerel.aigastronomy.adapter.AdapterZanList;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.FoodsKCommentListBean;
import com.tellerel.aigastronomy.bean.FoodsKnowledgeDetailBean;
import com.tellerel.aigastronomy.bean.MineZanListBean;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class ActivityFoodsKnowledgeDetail extends BaseActivity {

    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.btnOK)
    Button btnOK;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Header widgets are looked up by hand from viewHead in init, because they live in the
     * inflated header layout and not in the activity layout that ButterKnife binds.
     */
    ImageView image;
    TextView tvTitle;
    TextView tvName;
    TextView tvCreateTime;
    CheckBox cbCollection;
    WebView webView;
    ImageView ivZan;
    TextView tvZan;
    LinearLayout llGoZan;
    TextView tvCommentariesCount;
    View indicatorCommentaries;
    LinearLayout llCommentaries;
    TextView tvZanCount;
    View indicatorZan;
    LinearLayout llZan;
    /**
     * Article id sent with every request; it stays the empty string when the activity starts
     * without a bundle.
     */
    String id = "";
    View viewHead;
    /**
     * Comments loaded so far, across all pages. The comment adapter renders this same list object,
     * so it is changed in place and the adapter is then notified; it is never replaced.
     */
    List<FoodsKCommentListBean.DataBean.ListBean> comList = new ArrayList<>();
    AdapterFoodsKCommentList adapterCommentariesList;
    List<MineZanListBean.DataBean.ListBean> thumbList = new ArrayList<>();
    AdapterZanList adapterZanList;
    int rbButton = 2;
    /**
     * Action of the last collect request, "1" to collect or "2" to cancel. It is kept so that the
     * success reply can pick the matching toast.
     */
    String collectType = "";
    String limit = "10";
    /**
     * Next comment page to request; it starts at 1 and goes up by one on each list reply that
     * carries a list. comCount is the server's total, and it stays 0 until the first list reply
     * arrives.
     */
    int comPage = 1;
    int comCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodsknowledgedetail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        topbar.setTitle("正文详情");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        if (mBundle != null) {
            id = mBundle.getString("id");
        }
        btnOK.setOnClickListener(onClickListener);
        // Inflated without a parent so that it can be attached as a header and later moved from
        // one adapter to the other.
        viewHead = LayoutInflater.from(_activity).inflate(R.layout.layout_foodsknowledgedetail_head, null);
        image = (ImageView) viewHead.findViewById(R.id.image);
        tvTitle = (TextView) viewHead.findViewById(R.id.tvTitle);
        tvName = (TextView) viewHead.findViewById(R.id.tvName);
        tvCreateTime = (TextView) viewHead.findViewById(R.id.tvCreateTime);
        cbCollection = (CheckBox) viewHead.findViewById(R.id.cbCollection);
        webView = (WebView) viewHead.findViewById(R.id.webView);
        ivZan = (ImageView) viewHead.findViewById(R.id.ivZan);
        tvZan = (TextView) viewHead.findViewById(R.id.tvZan);
        llGoZan = (LinearLayout) viewHead.findViewById(R.id.llGoZan);
        tvCommentariesCount = (TextView) viewHead.findViewById(R.id.tvCommentariesCount);
        indicatorCommentaries = viewHead.findViewById(R.id.indicatorCommentaries);
        llCommentaries = (LinearLayout) viewHead.findViewById(R.id.llCommentaries);
        tvZanCount = (TextView) viewHead.findViewById(R.id.tvZanCount);
        indicatorZan = viewHead.findViewById(R.id.indicatorZan);
        llZan = (LinearLayout) viewHead.findViewById(R.id.llZan);
        llCommentaries.setOnClickListener(onClickListener);
        llZan.setOnClickListener(onClickListener);
        cbCollection.setOnClickListener(onClickListener);
        llGoZan.setOnClickListener(onClickListener);
        //列表
        recyclerView.setLayoutManager(new LinearLayoutManager(_activity));
        adapterCommentariesList = new AdapterFoodsKCommentList(comList, _activity);
        adapterCommentariesList.addHeaderView(viewHead);
        adapterCommentariesList.openLoadAnimation();
        // Both adapters page 10 items at a time, which matches limit.
        adapterCommentariesList.openLoadMore(10, true);
        adapterZanList = new AdapterZanList(thumbList, _activity, ac);
        adapterZanList.openLoadAnimation();
        adapterZanList.openLoadMore(10, true);

        recyclerView.setAdapter(adapterCommentariesList);
        adapterCommentariesList.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check is posted to the RecyclerView, and the next page is requested after a
                // one-second delay. With limit 10 and a count of 25, pages 1, 2 and 3 are fetched;
                // after page 3 the list holds 25 and paging ends. Until the first list reply
                // comCount is 0, so a trigger before that ends paging at once.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Paging stops once the loaded comments reach the server's count.
                        if (comList.size() >= comCount) {
                            adapterCommentariesList.notifyDataChangedAfterLoadMore(false);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapterCommentariesList.notifyDataChangedAfterLoadMore(true);
                                    AppUtil.getApiClient(ac).foods_k_Commentlist(id, "" + comPage, limit, callback);
                                }
                            }, 1000);
                        }
                    }
                });
            }
        });
        // The article detail and the first comment page are requested back to back; each reply
        // updates only its own widgets.
        AppUtil.getApiClient(ac).foods_knowledgedetail(id, callback);
        AppUtil.getApiClient(ac).foods_k_Commentlist(id, "" + comPage, limit, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Result 1001 reloads the comments from scratch. The list is cleared and the
                    // adapter notified before page 1 is fetched again, so the new page is not
                    // appended after old rows.
                    comList.clear();
                    adapterCommentariesList.notifyDataSetChanged();
                    comPage = 1;
                    AppUtil.getApiClient(ac).foods_k_Commentlist(id, "" + comPage, limit, callback);
                    break;
            }
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.btnOK://评论
                    // The check runs on the trimmed text, the value that is sent, so a field of
                    // only spaces is stopped here too.
                    if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                        RxToast.error(_activity, "请输入评论内容").show();
                    } else {
                        // The trimmed text is sent as the comment; the reply is handled under the
                        // tag "foods_knowledgeComment".
                        AppUtil.getApiClient(ac).foods_knowledgeComment(id, etContent.getText().toString().trim(), "", callback);
                    }
                    break;
                case R.id.llCommentaries:
                    if (adapterCommentariesList != null) {
                        rbButton = 2;
                        tvCommentariesCount.setTextColor(Color.parseColor("#000000"));
                        tvZanCount.setTextColor(Color.parseColor("#666666"));
                        // A view can have only one parent, so the shared header is removed from
                        // both adapters before it is added to the one about to be shown.
                        adapterCommentariesList.removeAllHeaderView();
                        adapterZanList.removeAllHeaderView();
                        adapterCommentariesList.addHeaderView(viewHead);
                        recyclerView.setAdapter(adapterCommentariesList);
                        indicatorCommentaries.setVisibility(View.VISIBLE);
                        indicatorZan.setVisibility(View.GONE);
                    }
                    break;
                case R.id.llZan:
                    if (adapterZanList != null) {
                        if (thumbList.size() == 0) {
                        }
                        // Switching to the likes tab mirrors the comments tab: the two count
                        // colours swap, the header moves to the like adapter and the indicator
                        // shows under likes.
                        rbButton = 3;
                        tvCommentariesCount.setTextColor(Color.parseColor("#666666"));
                        tvZanCount.setTextColor(Color.parseColor("#000000"));
                        adapterCommentariesList.removeAllHeaderView();
                        adapterZanList.removeAllHeaderView();
                        adapterZanList.addHeaderView(viewHead);
                        recyclerView.setAdapter(adapterZanList);
                        indicatorCommentaries.setVisibility(View.GONE);
                        indicatorZan.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.cbCollection:
                    // By the time onClick runs, the checkbox already shows its new state. Checked
                    // therefore means the user wants to collect ("1"), and unchecked means cancel
                    // ("2").
                    if (cbCollection.isChecked() == true) {
                        collectType = "1";
                        AppUtil.getApiClient(ac).foods_knowledgecollect(id, collectType, callback);
                    } else if (cbCollection.isChecked() == false) {
                        collectType = "2";
                        AppUtil.getApiClient(ac).foods_knowledgecollect(id, collectType, callback);
                    }
                    break;
                case R.id.llGoZan:
                    // A successful like only shows a toast; neither the like list nor the like
                    // count is refreshed here.
                    AppUtil.getApiClient(ac).foods_knowledgethumb(id, callback);
                    break;
            }
        }
    };
    /**
     * One callback serves every request on this screen. Each handler branches on the tag to find
     * out which request answered.
     */
    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            // Both start and progress show the loading dialog, and each of the three final
            // handlers hides it.
            showLoadingDlg();
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            hideLoadingDlg();
            if (res.isOK()) {
                if (tag.equals("foods_knowledgecollect")) {
                    if (collectType.equals("1")) {
                        RxToast.success(_activity, "收藏成功").show();
                    } else if (collectType.equals("2")) {
                        RxToast.success(_activity, "取消收藏").show();
                    }
                } else if (tag.equals("foods_knowledgethumb")) {
                    RxToast.success(_activity, "点赞成功").show();
                } else if (tag.equals("foods_knowledgedetail")) {
                    // Only the first element of data is used, and null fields are shown as empty
                    // text. The content field is passed to loadUrl, so it is treated as a URL and
                    // loaded only when it is non-empty.
                    FoodsKnowledgeDetailBean bean = (FoodsKnowledgeDetailBean) res;
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        ac.setImage(image, bean.getData().get(0).getImage() == null ? "" : bean.getData().get(0).getImage());
                        tvName.setText(bean.getData().get(0).getCreate_name() == null ? "" : bean.getData().get(0).getCreate_name());
                        tvTitle.setText(bean.getData().get(0).getTitle() == null ? "" : bean.getData().get(0).getTitle());
                        tvCreateTime.setText(bean.getData().get(0).getCreate_time() == null ? "" : bean.getData().get(0).getCreate_time());
                        if (!TextUtils.isEmpty(bean.getData().get(0).getContent())) {
                            webView.loadUrl(bean.getData().get(0).getContent());
                        }
                        // A null is_collect leaves the checkbox as it was; "1" checks it and any
                        // other value clears it.
                        if (bean.getData().get(0).getIs_collect() != null) {
                            if (bean.getData().get(0).getIs_collect().equals("1")) {
                                cbCollection.setChecked(true);
                            } else {
                                cbCollection.setChecked(false);
                            }
                        }

                    }
                } else if (tag.equals("foods_k_Commentlist")) {
                    FoodsKCommentListBean bean = (FoodsKCommentListBean) res;
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        if (bean.getData().get(0).getList() != null) {
                            // Rows are appended and the page counter advanced only when the reply
                            // has a list, so a reply without a list leaves paging where it was.
                            // The header label shows the server's total, not the number loaded.
                            comList.addAll(bean.getData().get(0).getList());
                            comCount = bean.getData().get(0).getCount();
                            tvCommentariesCount.setText("评论" + comCount);
                            ++comPage;
                            adapterCommentariesList.notifyDataSetChanged();
                        }
                    }
                } else if (tag.equals("foods_knowledgeComment")) {
                    RxToast.success(_activity, "评论成功").show();
                    etContent.setText("");
                    // After a successful comment the list is rebuilt from page 1, so the new
                    // comment appears in the order the server returns.
                    comList.clear();
                    adapterCommentariesList.notifyDataSetChanged();
                    comPage = 1;
                    AppUtil.getApiClient(ac).foods_k_Commentlist(id, "" + comPage, limit, callback);
                }
            } else {
                // The click has already toggled the checkbox, so when the server rejects a collect
                // request it is flipped back to its earlier state. The network-failure and
                // parse-error handlers do the same.
                if (tag.equals("foods_knowledgecollect")) {
                    //收藏失败时按钮恢复原状
                    cbCollection.setChecked(!cbCollection.isChecked());
                }
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            hideLoadingDlg();
            if (tag.equals("foods_knowledgecollect")) {
                //收藏失败时按钮恢复原状
                cbCollection.setChecked(!cbCollection.isChecked());
            }
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            hideLoadingDlg();
            if (tag.equals("foods_knowledgecollect")) {
                //收藏失败时按钮恢复原状
                cbCollection.setChecked(!cbCollection.isChecked());
            }
            RxToast.error(_activity, "数据异常").show();
        }

    };

}
