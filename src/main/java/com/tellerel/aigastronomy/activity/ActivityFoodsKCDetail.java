/*
 * Shows one food-knowledge comment, loaded by the "id" intent extra, together with its child
 * replies, and lets the user reply to it and like it once. onCreate starts the detail request. The
 * callback, branching on the tag, stores the result in bean and fills the views from it. Reply and
 * like both read bean, so until the detail arrives they only show an error toast. A posted reply
 * triggers a fresh detail load, which is how the new child appears.
 */
package com.tellerel.aigastronomy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.adapter.AdapterFoodsKComDetail;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.FoodsKCommentDetailBean;
import com.tellerel.aigastronomy.widght.InnerListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

public class ActivityFoodsKCDetail extends BaseActivity {

    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.cbZanCount)
    CheckBox cbZanCount;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.innerLv)
    InnerListView innerLv;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.btnOK)
    Button btnOK;
    /**
     * Taken from the intent and reused for the first load and for every reload after a reply.
     */
    private String id;
    /**
     * Null until a detail reply with at least one item arrives; each later reload replaces it.
     */
    private FoodsKCommentDetailBean.DataBean bean;
    /**
     * The loading dialog is shown on start and on each progress update, and hidden on every
     * success, failure or parse error.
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
        public void onApiSuccess(NetResult res, String tag) {
            hideLoadingDlg();
            if (res.isOK()) {
                if (tag.equals("foods_knowledgeComment")) {
                    RxToast.success(_activity, "评论成功").show();
                    // The whole detail is reloaded rather than the reply being added locally. The
                    // input is cleared right away, whatever that reload returns.
                    AppUtil.getApiClient(ac).foodsKCommentDetail(id, callback);
                    etContent.setText("");
                } else if (tag.equals("foods_kCommentThumb")) {
                    // Liking is one-way here. The reply always adds one to the count and marks the
                    // comment liked, and there is no unlike path, so the box is disabled as for a
                    // comment loaded as liked.
                    RxToast.success(_activity, "点赞成功").show();
                    bean.setThumb_num(bean.getThumb_num() + 1);
                    cbZanCount.setTextColor(Color.parseColor("#FF6213"));
                    cbZanCount.setText("" + bean.getThumb_num());
                    bean.setIs_thumb(1);
                    cbZanCount.setChecked(true);
                    cbZanCount.setEnabled(false);
                } else if (tag.equals("foodsKCommentDetail")) {
                    FoodsKCommentDetailBean detailBean = (FoodsKCommentDetailBean) res;
                    // Only the first item is used. An empty or null list leaves bean and the views
                    // as they were.
                    if (detailBean != null && detailBean.getData() != null && detailBean.getData().size() > 0) {
                        bean = detailBean.getData().get(0);
                        ac.setImage(ivHead, bean.getMem_avatar() == null ? "" : bean.getMem_avatar());
                        tvContent.setText(bean.getContent() == null ? "" : bean.getContent());
                        tvName.setText(bean.getMem_name() == null ? "" : bean.getMem_name());
                        tvCreateTime.setText(bean.getCreate_time() == null ? "" : bean.getCreate_time());
                        cbZanCount.setText("" + bean.getThumb_num());
                        // The child list is hidden when it is null or empty; otherwise a new
                        // adapter is set on each load.
                        if (bean.getChildren() == null || bean.getChildren().size() == 0) {
                            innerLv.setVisibility(View.GONE);
                        } else {
                            innerLv.setVisibility(View.VISIBLE);
                            innerLv.setAdapter(new AdapterFoodsKComDetail(bean.getChildren(), _activity));
                        }
                        // A comment not yet liked gets an unchecked, enabled box. A liked one is
                        // checked and disabled so it cannot be liked again. For example, a like
                        // sent on a count of 5 with is_thumb 0 turns it into 6, checked and
                        // disabled.
                        if (bean.getIs_thumb() == 0) {
                            cbZanCount.setChecked(false);
                            cbZanCount.setEnabled(true);
                        } else {
                            cbZanCount.setChecked(true);
                            cbZanCount.setEnabled(false);
                        }
                    }
                }
            } else {
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            hideLoadingDlg();
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            hideLoadingDlg();
            RxToast.error(_activity, "数据异常").show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodskcdetail);
        ButterKnife.bind(this);
        topbar.setTitle("评论");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        // May be null if the extra is missing; it is passed to the request as is.
        id = getIntent().getStringExtra("id");
        AppUtil.getApiClient(ac).foodsKCommentDetail(id, callback);
    }

    @OnClick({R.id.btnOK, R.id.cbZanCount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOK:
                // The bean check runs before the text check, so with no loaded data the
                // missing-data message wins even when the input is empty.
                if (bean == null) {
                    RxToast.error(_activity, "未获取到数据，请重新进入").show();
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    RxToast.error(_activity, "请输入评论内容").show();
                    return;
                }
                if (bean != null) {
                    // The text is sent trimmed, as checked above.
                    AppUtil.getApiClient(ac).foods_knowledgeComment(bean.getFk_id(), etContent.getText().toString().trim(),bean.getId(), callback);
                } else {
                    RxToast.error(_activity, "没有找到数据，请重新进入").show();
                }
                break;
            // Sends a like for the loaded comment's id. The count, the flag and the box's final
            // state change only in the success branch of callback.
            case R.id.cbZanCount:
                if (bean == null) {
                    RxToast.error(_activity, "未获取到数据，请重新进入").show();
                    return;
                }
                AppUtil.getApiClient(ac).foods_kCommentThumb(bean.getId(), callback);
                break;
        }
    }
}
