/*
 * Shows all of the user's collected knowledge articles in a single-column list with one-pixel grey
 * dividers. The list comes from one unpaged request that sends the current access token, both when
 * the view is created and on pull-to-refresh. The callback appends the response to dataBeanList
 * and redraws. onLoadMoreRequested is empty and is not registered with the adapter, so the list
 * never pages.
 */
package com.tellerel.aigastronomy.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.tellerel.aigastronomy.adapter.AdapterCollectZx;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.FoodsKnowledgeMycollectBean;
import com.tellerel.aigastronomy.widght.SpaceItemDecoration;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseFragment;
import com.midian.base.bean.NetResult;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class FragmentCollectZx extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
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
    List<FoodsKnowledgeMycollectBean.DataBean> dataBeanList = new ArrayList<>();
    AdapterCollectZx adapterCollectZx;

    int Count = 0;
    int pageC = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_zx, container, false);
        unbinder = ButterKnife.bind(this, view);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Returning true consumes the touch, so the list can't be scrolled or tapped while a
        // refresh is running.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return swipeRefreshLayout.isRefreshing();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(_activity);
        // Each divider is one unit high in this colour.
        itemDecoration.setColor(Color.parseColor("#DDDDDD"));
        itemDecoration.setHeight(1);
        recyclerView.addItemDecoration(itemDecoration);

        adapterCollectZx = new AdapterCollectZx(dataBeanList, _activity, ac);
        recyclerView.setAdapter(adapterCollectZx);

        // Needs the current access token. The response fills the list in one go, so a recreated
        // view starts from an empty list.
        dataBeanList.clear();
        AppUtil.getApiClient(ac).foods_knowledgemycollect(ac.access_token, callback);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * onApiStart and onApiLoading do nothing, so the spinner stays up until success, failure or a
     * parse error arrives.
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
                // Only the foods_knowledgemycollect tag is handled; an OK response with any other
                // tag is ignored.
                if (tag.equals("foods_knowledgemycollect")) {
                    FoodsKnowledgeMycollectBean bean = (FoodsKnowledgeMycollectBean) res;
                    // Items are appended. Refresh and a new view empty the list first, so a reload
                    // doesn't duplicate them.
                    if (bean != null && bean.getData() != null) {
                        dataBeanList.addAll(bean.getData());
                        adapterCollectZx.notifyDataSetChanged();
                    }
                }
            } else {
                // A server-reported failure shows the server's message and leaves the list as it
                // was.
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Network failures and parse errors show fixed toasts and leave the list as it was.
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            RxToast.error(_activity, "数据异常").show();
        }
    };

    @Override
    public void onRefresh() {
        // The list is emptied and redrawn before the request, so the screen stays blank until the
        // response arrives.
        dataBeanList.clear();
        adapterCollectZx.notifyDataSetChanged();
        AppUtil.getApiClient(ac).foods_knowledgemycollect(ac.access_token, callback);
    }

    /**
     * Left empty: the adapter never gets this listener, and the whole collection arrives in one
     * response.
     */
    @Override
    public void onLoadMoreRequested() {
    }
}
