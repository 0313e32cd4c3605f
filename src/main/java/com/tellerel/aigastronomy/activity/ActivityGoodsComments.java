/*
 * Loads the goods of one order with orderCommentBefore, builds one editable row per goods item,
 * and sends every row's text and pictures back in a single orderComment call. The four lists
 * goods, contents, picLists and adapters grow together in addRow, so one index names the same row
 * in each of them. Picture picks arrive in onActivityResult, which uses current, set by the tapped
 * row, to choose the list to extend. Both requests share one callback that tells them apart by
 * tag; a successful comment broadcasts the order-list refresh action and closes the screen.
 */
package com.tellerel.aigastronomy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.adapter.AdapterShareFoodCPics;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.OrderCommentBeforeBean;
import com.tellerel.aigastronomy.widght.InnerGridView;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价 of the order in the "order_id" extra: one row per goods of orderCommentBefore, each with
 * its text and pictures, all sent at once through orderComment.
 */
public class ActivityGoodsComments extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.llGoods)
    LinearLayout llGoods;

    private String order_id;
    private List<OrderCommentBeforeBean.DataBean> goods = new ArrayList<>();
    private List<EditText> contents = new ArrayList<>();
    /**
     * Each row's picture paths; every list starts as the lone "" add slot and only grows by
     * inserting in front of it, so "" stays last.
     */
    private List<ArrayList<String>> picLists = new ArrayList<>();
    private List<AdapterShareFoodCPics> adapters = new ArrayList<>();
    /**
     * The row whose add slot opened the album (request 1002).
     */
    private int current = 0;

    /**
     * Serves both requests; the tag decides what a success means, while failures and parse errors
     * only toast and leave the screen open.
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
                if (tag.equals("orderCommentBefore")) {
                    OrderCommentBeforeBean bean = (OrderCommentBeforeBean) res;
                    // A null data list builds no rows, and the submit button then does nothing.
                    if (bean.getData() != null) {
                        for (OrderCommentBeforeBean.DataBean b : bean.getData()) {
                            addRow(b);
                        }
                    }
                } else if (tag.equals("orderComment")) {
                    RxToast.success(_activity, "评价成功").show();
                    // ActivityMyOrder registers for this action and reloads its order list when it
                    // arrives.
                    sendBroadcast(new Intent("android.intent.action.OrderListRefreshBroadCast"));
                    finish();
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
        setContentView(R.layout.activity_goods_comments);
        ButterKnife.bind(this);
        topbar.setTitle("商品评价");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        order_id = getIntent().getStringExtra("order_id");
        AppUtil.getApiClient(ac).orderCommentBefore(order_id, callback);
    }

    private void addRow(OrderCommentBeforeBean.DataBean b) {
        // Read before the lists grow, so it equals this row's index in all four lists; the third
        // goods item gets index 2.
        final int index = goods.size();
        View row = LayoutInflater.from(_activity).inflate(R.layout.item_goods_comments, llGoods, false);
        // Null image or name fall back to "" so the row still builds.
        ac.setImage(row.findViewById(R.id.ivGoods), b.getImage() == null ? "" : b.getImage());
        ((TextView) row.findViewById(R.id.tvName)).setText(b.getName() == null ? "" : b.getName());
        ArrayList<String> pics = new ArrayList<>();
        // The lone "" is the add slot; picked paths are later inserted before it.
        pics.add("");
        // Each row has its own pictures; the add slot remembers which row asked for the album.
        AdapterShareFoodCPics adapter = new AdapterShareFoodCPics(_activity, pics) {
            @Override
            public View getView(int position, View convertView, ViewGroup viewGroup) {
                View v = super.getView(position, convertView, viewGroup);
                v.findViewById(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Set before autoSelect runs, so a later request-1002 result in
                        // onActivityResult goes into this row's list and adapter.
                        current = index;
                        autoSelect();
                    }
                });
                return v;
            }
        };
        ((InnerGridView) row.findViewById(R.id.innerGridView)).setAdapter(adapter);
        // Appended only after the adapter exists, keeping the four lists the same length once
        // addRow returns.
        goods.add(b);
        contents.add(row.findViewById(R.id.etContent));
        picLists.add(pics);
        adapters.add(adapter);
        llGoods.addView(row);
    }

    @OnClick(R.id.btnOK)
    public void onViewClicked() {
        // Nothing is sent before the goods have loaded or when the order has none.
        if (goods.isEmpty()) {
            return;
        }
        // Stops at the first row with blank text; earlier rows already have content and pics set
        // on their beans, but nothing is sent until every row passes.
        for (int i = 0; i < goods.size(); i++) {
            String content = contents.get(i).getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                RxToast.error(_activity, "请输入评价内容").show();
                return;
            }
            goods.get(i).setContent(content);
            // This is the same list object the row's adapter shows, so it still ends with its ""
            // slot when sent.
            goods.get(i).setPics(picLists.get(i));
        }
        AppUtil.getApiClient(ac).orderComment(order_id, goods, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The size check keeps current usable as an index when no rows were built, for example
        // current 0 with picLists empty.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null && current < picLists.size()) {
            ArrayList<String> dataList = data.getStringArrayListExtra("dataList");
            ArrayList<String> pics = picLists.get(current);
            if (dataList != null) {
                for (String pic : dataList) {
                    // Paths the row already holds are skipped, including a "" in dataList; pics
                    // ["a", ""] plus dataList ["a", "b"] gives ["a", "b", ""].
                    if (!pics.contains(pic)) {
                        pics.add(pics.size() - 1, pic);
                    }
                }
                // Only the row that asked for pictures redraws its grid.
                adapters.get(current).notifyDataSetChanged();
            }
        }
    }
}
