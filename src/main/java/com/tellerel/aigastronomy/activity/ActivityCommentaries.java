/*
 * Reply form for an existing comment. onCreate reads the comment, food-knowledge and circle ids
 * from the intent. The send button posts the trimmed text through one of two API calls, chosen by
 * whether a food-knowledge id is present. The shared callback shows a loading dialog during the
 * call. On success it closes with RESULT_OK; otherwise it toasts the server message or a network
 * or parse error.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

/**
 * 回复评论. Extras: "comment_id" plus "fk_id" (a food-knowledge comment) or "circle_id" (a
 * food-circle comment). Success returns RESULT_OK so the caller reloads its comments.
 */
public class ActivityCommentaries extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.etContent)
    EditText etContent;

    /**
     * Id of the comment being answered; both API calls send it.
     */
    private String comment_id;
    private String circle_id;
    private String fk_id;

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
                RxToast.success(_activity, "评论成功").show();
                setResult(RESULT_OK);
                finish();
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
        setContentView(R.layout.activity_commentaries);
        ButterKnife.bind(this);
        topbar.setTitle("回复");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        comment_id = getIntent().getStringExtra("comment_id");
        circle_id = getIntent().getStringExtra("circle_id");
        fk_id = getIntent().getStringExtra("fk_id");
    }

    @OnClick(R.id.btnOK)
    public void onViewClicked() {
        // The text is trimmed, so a reply made only of spaces is refused, and the trimmed text is
        // what gets sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            RxToast.error(_activity, "请输入评论内容").show();
            return;
        }
        // A non-empty fk_id decides the route: when both ids are passed, the reply goes to the
        // food-knowledge comment and circle_id is not used. Otherwise circlecomment is called with
        // whatever circle_id holds.
        if (!TextUtils.isEmpty(fk_id)) {
            // Argument order differs between the two calls: here the comment id comes last, while
            // in circlecomment it comes first.
            AppUtil.getApiClient(ac).foods_knowledgeComment(fk_id, content, comment_id, callback);
        } else {
            AppUtil.getApiClient(ac).circlecomment(comment_id, circle_id, content, callback);
        }
    }
}
