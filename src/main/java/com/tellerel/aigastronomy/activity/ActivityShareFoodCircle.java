/*
 * Composes a food-circle post: the text comes from `etContent`, the photos come from the grid
 * adapter, and an optional `CreateImageBean` from the intent supplies a preview image and the
 * `cid`. `pics` starts with one empty-string entry, and gallery results from request 1002 are
 * inserted in front of it, so that entry always stays last. The "发送" button checks that text was
 * entered, then calls `add_circle` with the trimmed text, `cid` and `pics`. On success, `callback`
 * broadcasts a refresh action and closes the screen.
 */
package com.tellerel.aigastronomy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.adapter.AdapterShareFoodCPics;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.CreateImageBean;
import com.tellerel.aigastronomy.widght.InnerGridView;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;

public class ActivityShareFoodCircle extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.innerGridView)
    InnerGridView innerGridView;
    private ArrayList<String> pics = new ArrayList<>();
    private boolean isSelectPic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharefoodcircle);
        ButterKnife.bind(this);

        topbar.setTitle("分享");
        topbar.setLeftText("取消", UIHelper.finish(_activity));
        topbar.setRightText("发送", listener);

        // The first data item supplies both the preview image and the post's `cid`. Without it the
        // preview is hidden and `cid` is sent as "".
        bean = (CreateImageBean) this.getIntent().getSerializableExtra("bean");
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            ac.setImage(image, bean.getData().get(0).getImage());
        } else {
            image.setVisibility(View.GONE);
        }

        // The empty entry occupies the last grid slot. `onActivityResult` inserts new paths before
        // it.
        pics.add("");
        adapterShareFoodCPics = new AdapterShareFoodCPics(_activity, pics);
        innerGridView.setAdapter(adapterShareFoodCPics);

        // With the "select" extra set to true, the adapter starts picking photos immediately
        // instead of waiting for a tap.
        isSelectPic = getIntent().getBooleanExtra("select", false);
        if (isSelectPic) {
            adapterShareFoodCPics.autoSelect();
        }
    }

    AdapterShareFoodCPics adapterShareFoodCPics;
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the text is required. A post can be sent with no picked photos and no bean.
            if (TextUtils.isEmpty(etContent.getText())) {
                RxToast.error(_activity, "请输入内容").show();
            } else {
                String cid = "";
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    cid = bean.getData().get(0).getId();
                }
                AppUtil.getApiClient(ac).add_circle(etContent.getText().toString().trim(),cid, pics, callback);
            }
        }
    };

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
                RxToast.success(_activity, "发送成功").show();
                // Broadcasts the refresh action so listening screens can reload the circle list
                // before this one closes.
                Intent intent = new Intent("android.intent.action.FoodCircleRefreshBroadCast");
                sendBroadcast(intent);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 1001–1003 are passed to the base class; other codes are handled only
        // by the code below.
        if (requestCode == 1001 || requestCode == 1002 || requestCode == 1003) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        if (data == null) {
            return;
        }

        switch (resultCode) {
            case RESULT_OK:
                // Only gallery results (1002) with RESULT_OK change the list. Any other code or
                // result is ignored.
                if (requestCode == 1002) {
                    //从相册选择
                    ArrayList<String> datalist = data.getStringArrayListExtra("dataList");
                    LogUtils.e(datalist);
                    if (null != datalist) {
                        for (String pic : datalist) {
                            // Paths already in the list are skipped. Each new one goes at index
                            // size()-1, in front of the empty entry: with ["", ] and picks a, b
                            // the list becomes [a, ""] and then [a, b, ""].
                            if (!pics.contains(pic)) {
                                pics.add(pics.size() - 1, pic);
                            }
                        }
                        adapterShareFoodCPics.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }


    CreateImageBean bean;
}
