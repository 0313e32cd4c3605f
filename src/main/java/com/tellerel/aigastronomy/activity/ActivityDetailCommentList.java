/*
 * Shows one comment, passed in the intent extra "bean", as a list header and footer, and lists its
 * replies below it through the base list activity. The user can post a reply and toggle a like.
 * bean and comment_id are set only in getDataSource, and onCreate fills the header and footer from
 * that same bean. If bean is null, those views stay empty and no like listener is attached. Reply
 * and like requests share one callback, which picks its branch by the request tag.
 */
package com.tellerel.aigastronomy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.DetailCommentListBean;
import com.tellerel.aigastronomy.bean.SuccessOrCancelBean;
import com.tellerel.aigastronomy.data.ActivityDetailCommentListData;
import com.tellerel.aigastronomy.tpl.ActivityDetailCommentListTpl;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseListActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataSource;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;

public class ActivityDetailCommentList extends BaseListActivity {
    View head;
    View foot;
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.etContent)
    EditText etContent;
    TextView tvName;
    TextView tvContent;
    TextView tvCreateTime;
    CheckBox cbZanCount;
    /**
     * The comment shown on this screen. The like branch of callback updates its like count and
     * is_like flag, so the next click restores the box from the current state.
     */
    DetailCommentListBean.DataBean.ListBean bean;
    RoundedImageView ivHead;
    /**
     * Passed to the reply list's data source; stays null when the intent carries no bean.
     */
    private String comment_id;
    /**
     * The loading dialog is shown on start and again on each progress update. It is hidden in
     * every terminal callback: success, failure and parse error.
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
                // After a reply is posted, the list is refreshed so the new reply shows up, and
                // the input is cleared.
                if (tag.equals("circlecomment")) {
                    RxToast.success(_activity, "评论成功").show();
                    listViewHelper.refresh();
                    etContent.setText("");
                } else if (tag.equals("comment_like")) {
                    SuccessOrCancelBean likeResult = (SuccessOrCancelBean) res;
                    // Only the first data item's status is read. "0" means the like was removed;
                    // any other value counts as a like added, which adds one to the count and
                    // turns the text orange.
                    if (likeResult != null && likeResult.getData() != null && likeResult.getData().size() > 0)
                        if (likeResult.getData().get(0).getStatus().equals("0")) {
                            RxToast.success(_activity, "取消点赞").show();
                            // At a count of 0 the count, text and color are left as they are; only
                            // the flag and the checked state are cleared. For example, 3 becomes 2
                            // and the text turns grey.
                            if (bean.getLike_number() > 0) {
                                bean.setLike_number(bean.getLike_number() - 1);
                                cbZanCount.setTextColor(Color.parseColor("#445C64"));
                                cbZanCount.setText("" + bean.getLike_number());
                            }
                            bean.setIs_like(0);
                            cbZanCount.setChecked(false);
                        } else {
                            RxToast.success(_activity, "点赞成功").show();
                            bean.setLike_number(bean.getLike_number() + 1);
                            cbZanCount.setTextColor(Color.parseColor("#FF6213"));
                            cbZanCount.setText("" + bean.getLike_number());
                            bean.setIs_like(1);
                            cbZanCount.setChecked(true);
                        }
                }
            } else {
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String
                tag) {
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
    protected int getLayoutId() {
        return R.layout.activity_detail_commentlist;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        // Reads the comment from the intent; when it is absent, comment_id stays null and is still
        // passed to the data source.
        bean = (DetailCommentListBean.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        if (bean != null)
            comment_id = bean.getId();
        return new ActivityDetailCommentListData(_activity, comment_id);
    }

    @Override
    protected Class getTemplateClass() {
        return ActivityDetailCommentListTpl.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        topbar.setTitle("评论");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        // Both views are inflated with no parent and added as list header and footer. Name and
        // content are looked up in the header; time, like box and avatar are looked up in the
        // footer.
        head = LayoutInflater.from(_activity).inflate(R.layout.layout_ac_detail_commentlist_head, null);
        foot = LayoutInflater.from(_activity).inflate(R.layout.layout_ac_detail_commentlist_foot, null);
        listView.setDividerHeight(0);
        listView.addHeaderView(head);
        listView.addFooterView(foot);
        tvName = (TextView) head.findViewById(R.id.tvName);
        tvContent = (TextView) head.findViewById(R.id.tvContent);
        tvCreateTime = (TextView) foot.findViewById(R.id.tvCreateTime);
        cbZanCount = (CheckBox) foot.findViewById(R.id.cbZanCount);
        ivHead = (RoundedImageView) foot.findViewById(R.id.ivHead);
        if (bean != null) {
            tvName.setText(bean.getMem_name() == null ? "" : bean.getMem_name());
            tvContent.setText(bean.getContent() == null ? "" : bean.getContent());
            tvCreateTime.setText(bean.getCreate_time() == null ? "" : bean.getCreate_time());
            cbZanCount.setText("" + bean.getLike_number());
            ac.setImage(ivHead, bean.getMem_avatar() == null ? "" : bean.getMem_avatar());
            // Any nonzero is_like shows the box as checked.
            if (bean.getIs_like() == 0)
                cbZanCount.setChecked(false);
            else
                cbZanCount.setChecked(true);
            // A click toggles the CheckBox, so it is set back to the bean's state before the
            // request is sent; on success the callback sets it from the server's reply. The
            // listener is attached only when bean is present.
            cbZanCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbZanCount.setChecked(bean.getIs_like() != 0);
                    AppUtil.getApiClient(ac).comment_like(bean.getId(), callback);
                }
            });
        }
    }

    @OnClick(R.id.btnOK)
    public void onViewClicked() {
        // Empty or whitespace-only text is rejected; the text is sent trimmed.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            RxToast.error(_activity, "请输入评论内容").show();
            return;
        }
        if (bean != null) {
            // The reply is tied to the comment's id and its c_id.
            AppUtil.getApiClient(ac).circlecomment(bean.getId(), bean.getC_id(), etContent.getText().toString().trim(), callback);
        } else {
            RxToast.error(_activity, "没有找到数据，请重新进入").show();
        }
    }
}
