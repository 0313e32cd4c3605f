/*
 * Shows the user's collected goods in a two-column grid, fetched in pages of 10. onCreateView
 * requests the first page. The adapter's load-more calls onLoadMoreRequested, which requests the
 * next page after a one-second delay. The callback appends each page, advances page, and turns
 * paging off when a page holds fewer than 10 items or a request fails. A pull-to-refresh empties
 * the list and starts again at page 1.
 */
package com.tellerel.aigastronomy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.adapter.AdapterCollectSp;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.CollectGoodsListBean;
import com.tellerel.aigastronomy.widght.GridSpacingItemDecoration;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseFragment;
import com.midian.base.bean.NetResult;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class FragmentCollectSp extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shared with the adapter by reference, so it is changed in place and then followed by a
     * notify call.
     */
    List<CollectGoodsListBean.DataBean.ListBean> beanList = new ArrayList<>();
    AdapterCollectSp adapterCollectSp;
    /**
     * Next page to request, raised by one after each successful response that carries a list.
     */
    int page = 1;
    String limit = "10";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_sp, container, false);
        unbinder = ButterKnife.bind(this, view);

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return swipeRefreshLayout.isRefreshing();
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(_activity, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The span count of 2 matches the grid's two columns.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, 20, false);// item 间隔
        recyclerView.addItemDecoration(itemDecoration);

        adapterCollectSp = new AdapterCollectSp(beanList, _activity, ac);
        adapterCollectSp.openLoadAnimation();
        // The page size of 10 matches limit and the short-page test in the callback.
        adapterCollectSp.openLoadMore(10, true);
        adapterCollectSp.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapterCollectSp);

        // The first request runs only after the adapter is attached, so the response has a list to
        // fill. A recreated view starts from an empty list.
        beanList.clear();
        page = 1;
        AppUtil.getApiClient(ac).collect_goods_list(page + "", limit, callback);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only one request type uses this callback, so the tag is not checked. onApiStart and
     * onApiLoading do nothing, so the spinner stays up until a result arrives.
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
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (res.isOK()) {
                CollectGoodsListBean collectGoodsListBean = (CollectGoodsListBean) res;
                // An OK response with no list changes nothing, including page and the load-more
                // state.
                if (collectGoodsListBean != null
                        && collectGoodsListBean.getData() != null
                        && collectGoodsListBean.getData().size() > 0
                        && collectGoodsListBean.getData().get(0).getList() != null) {
                    beanList.addAll(collectGoodsListBean.getData().get(0).getList());
                    page++;
                    // A short page is the last one: 7 items turn paging off. Exactly 10 items
                    // leave it on, so one more page is requested.
                    if (collectGoodsListBean.getData().get(0).getList().size() < 10) {
                        adapterCollectSp.notifyDataChangedAfterLoadMore(false);
                    } else {
                        adapterCollectSp.notifyDataChangedAfterLoadMore(true);
                    }
                    adapterCollectSp.notifyDataSetChanged();
                }
            } else {
                // A server-reported failure stops paging and shows the server's message; a refresh
                // turns paging on again.
                adapterCollectSp.notifyDataChangedAfterLoadMore(false);
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Ends a load-more that got no page; a refresh turns paging on again.
            adapterCollectSp.notifyDataChangedAfterLoadMore(false);
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            adapterCollectSp.notifyDataChangedAfterLoadMore(false);
            RxToast.error(_activity, "数据异常").show();
        }
    };

    @Override
    public void onRefresh() {
        // The list and the view are emptied before the request; page 1 fills them when it arrives.
        beanList.clear();
        adapterCollectSp.notifyDataSetChanged();
        page = 1;
        AppUtil.getApiClient(ac).collect_goods_list(page + "", limit, callback);
    }

    @Override
    public void onLoadMoreRequested() {
        // The Handler uses the calling thread's looper. The request reads page when it runs, one
        // second later, not when load-more fired.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtil.getApiClient(ac).collect_goods_list(page + "", limit, callback);
            }
        }, 1000);
    }
}
