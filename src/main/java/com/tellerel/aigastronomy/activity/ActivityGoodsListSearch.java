/*
 * Shows a two-column, paged grid of goods for a search keyword and lets the user re-sort it by the
 * tabs or a price popup. Every request goes through goodsIndex with the shared cid, keyword, sort
 * and page fields, and every answer lands in the single callback, which appends the returned items
 * to dataBeanList, stores the total count and advances page. Re-sorting, pull-to-refresh and a new
 * keyword each reset page to 1 and empty the list first, so the callback's append starts a fresh
 * result set. Load-more reuses the current fields to fetch the next page until the list holds
 * total items.
 */
package com.tellerel.aigastronomy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.adapter.AdapterGoodsListSearch;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.GoodsListSearchBean;
import com.tellerel.aigastronomy.widght.PopGoodsPrice;
import com.tellerel.aigastronomy.widght.SearchView;
import com.tellerel.aigastronomy.widght.popwindows.OnItemClickListener;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class ActivityGoodsListSearch extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.etSearch)
    SearchView etSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvZH)
    TextView tvZH;
    @BindView(R.id.llZH)
    LinearLayout llZH;
    @BindView(R.id.tvXL)
    TextView tvXL;
    @BindView(R.id.llXL)
    LinearLayout llXL;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.llPrice)
    LinearLayout llPrice;

    /**
     * Only ever holds the empty string in this class, so every request is sent with an empty cid.
     */
    private String cid = "";
    private String keyword = "";
    /**
     * Empty until a sort is chosen; "0" comes from the llZH tab, "1" from llXL, and "2" or "3"
     * from the price popup.
     */
    private String sort = "";
    /**
     * Count reported by the last response that carried data; onLoadMoreRequested compares the list
     * size against it to decide whether more pages exist.
     */
    private int total = 0;
    /**
     * Number of the next page to request. It starts at 1 and is incremented only when a response
     * carries data, so a failed or empty request leaves it unchanged and the next load-more asks
     * for the same page again.
     */
    private int page = 1;


    /**
     * Items shown by the adapter, which receives this list in its constructor; the code mutates it
     * in place and then notifies the adapter.
     */
    List<GoodsListSearchBean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
    AdapterGoodsListSearch adapterGoodsListSearch;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodslistsearch);
        ButterKnife.bind(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        // A missing "search" extra becomes "", so keyword is never null when passed to setText and
        // goodsIndex.
        keyword = getIntent().getStringExtra("search") == null ? "" : getIntent().getStringExtra("search");
        etSearch.setText(keyword);
        // The first page is requested with sort still "" and page 1.
        AppUtil.getApiClient(ac).goodsIndex(cid, keyword, sort, "" + page, callback);

        recyclerView.setLayoutManager(new GridLayoutManager(_activity, 2, LinearLayoutManager.VERTICAL, false));
        adapterGoodsListSearch = new AdapterGoodsListSearch(dataBeanList, _activity, ac);
        adapterGoodsListSearch.openLoadAnimation();
        // Turns on the adapter's load-more footer, which calls onLoadMoreRequested through the
        // listener set on the next line.
        adapterGoodsListSearch.openLoadMore(10, true);
        adapterGoodsListSearch.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapterGoodsListSearch);
        // Returning true while a refresh runs makes the list ignore touches until the reload
        // answers.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return swipeRefreshLayout.isRefreshing();
            }
        });

        // Tapping the search field or the search button closes this screen rather than searching
        // in place.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.llZH, R.id.llXL, R.id.llPrice, R.id.llSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llZH:
                // Each tab paints its own label in the accent colour and greys the other two, so
                // the highlight always marks the active sort.
                tvZH.setTextColor(Color.parseColor("#FEB43B"));
                tvXL.setTextColor(Color.parseColor("#434343"));
                tvPrice.setTextColor(Color.parseColor("#434343"));
                // Reset order matters: page back to 1 and the list emptied before the request, so
                // the callback's addAll builds a new list; the refresh spinner also blocks touches
                // through the listener set in onCreate.
                page = 1;
                dataBeanList.clear();
                adapterGoodsListSearch.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(true);
                sort = "0";
                AppUtil.getApiClient(ac).goodsIndex(cid, keyword, sort, "" + page, callback);

                break;
            case R.id.llXL:
                tvZH.setTextColor(Color.parseColor("#434343"));
                tvXL.setTextColor(Color.parseColor("#FEB43B"));
                tvPrice.setTextColor(Color.parseColor("#434343"));
                page = 1;
                dataBeanList.clear();
                adapterGoodsListSearch.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(true);
                sort = "1";
                AppUtil.getApiClient(ac).goodsIndex(cid, keyword, sort, "" + page, callback);
                break;
            case R.id.llPrice:
                tvZH.setTextColor(Color.parseColor("#434343"));
                tvXL.setTextColor(Color.parseColor("#434343"));
                tvPrice.setTextColor(Color.parseColor("#FEB43B"));
                // def is the popup's preselected label for the current price order: sort "2" gives
                // the low-to-high text, "3" the high-to-low text, and any other sort leaves it
                // empty.
                String def = "";
                if (sort.equals("2")) {
                    def = "价格由低到高";
                } else if (sort.equals("3")) {
                    def = "价格由高到低";
                }
                final View contentView = LayoutInflater.from(_activity).inflate(
                        R.layout.spinner_goodsprice, null);
                final PopGoodsPrice popGoodsPrice = new PopGoodsPrice(_activity, contentView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        def);
                popGoodsPrice.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void doNext(int positon, String text) {
                        popGoodsPrice.dismiss();
                        page = 1;
                        dataBeanList.clear();
                        adapterGoodsListSearch.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(true);
                        // Position 0 sets sort "3" and position 1 sets "2", matching the labels
                        // above; any other position keeps the previous sort value.
                        if (positon == 0) {
                            sort = "3";
                        } else if (positon == 1) {
                            sort = "2";
                        }
                        AppUtil.getApiClient(ac).goodsIndex(cid, keyword, sort, "" + page, callback);
                    }
                });
                popGoodsPrice.setBackgroundDrawable(new BitmapDrawable(null, ""));
                popGoodsPrice.showAsDropDown(view);
                break;

        }
    }


    @Override
    public void onRefresh() {
        // Clears cid and keyword as well as the paging state, so the reload queries with an empty
        // keyword while keeping the current sort; the text in etSearch is left as it was.
        cid = "";
        keyword = "";
        page = 1;
        dataBeanList.clear();
        adapterGoodsListSearch.notifyDataSetChanged();
        AppUtil.getApiClient(ac).goodsIndex(cid, keyword, sort, "" + page, callback);
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.e("onLoadMoreRequested");
        // Example: with total 25 and pages of 10, 10 and 5 items, the list reaches 25 and the
        // footer is told there is nothing more. If no response has carried data yet, total is 0
        // and the list is empty, so 0 >= 0 also ends load-more at once.
        if (dataBeanList.size() >= total) {
            adapterGoodsListSearch.notifyDataChangedAfterLoadMore(false);
        } else {
            // After a one-second delay the footer state is reset and the page held in page is
            // requested; the callback appends it and advances page.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapterGoodsListSearch.notifyDataChangedAfterLoadMore(true);
                    AppUtil.getApiClient(ac).goodsIndex(cid, keyword, sort, "" + page, callback);
                }
            }, 1000);
        }
    }


    /**
     * One callback serves every goodsIndex call; the tag tells the request apart, and only
     * "goodsIndex" is handled.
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
            // Success and both failure paths switch off the refresh spinner, which also lets the
            // grid take touches again.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            hideLoadingDlg();
            if (res.isOK()) {
                if (tag.equals("goodsIndex")) {
                    GoodsListSearchBean bean = (GoodsListSearchBean) res;
                    // Only the first element of getData() is read: its getData() holds the page
                    // items and its getCount() the total. A null or empty payload leaves the list,
                    // total and page untouched.
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0 && bean.getData().get(0).getData() != null) {
                        dataBeanList.addAll(bean.getData().get(0).getData());
                        total = bean.getData().get(0).getCount();
                        page++;
                        adapterGoodsListSearch.notifyDataSetChanged();
                    }
                }

            } else {
                // When isOK is false the server's own message is shown and nothing else changes.
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            hideLoadingDlg();
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            hideLoadingDlg();
            RxToast.error(_activity, "数据异常").show();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1001 with RESULT_OK; a null "search" extra keeps the current
        // results.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            String search = data.getStringExtra("search");
            if (search != null) {
                keyword = search;
                etSearch.setText(keyword);
                // Same reset sequence as the sort tabs, but with the new keyword and the current
                // sort kept.
                page = 1;
                dataBeanList.clear();
                adapterGoodsListSearch.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(true);
                AppUtil.getApiClient(ac).goodsIndex(cid, keyword, sort, "" + page, callback);
            }

        }
    }
}
