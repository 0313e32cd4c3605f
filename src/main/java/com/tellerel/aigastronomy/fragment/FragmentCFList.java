/*
 * Shows a two-column grid of kitchen goods for the category id passed in the "cid" argument, with
 * a header above it that holds a banner and one featured product. Banner data comes from the
 * "bean" argument, or from a goodsBanner request when that argument is missing. The goodsBanner
 * and goodsKitchen requests share one callback that branches on the request tag. Each kitchen
 * response appends to dataBeanList, advances page and stores total, which load-more compares
 * against. Pull-to-refresh empties the list and starts again at page 1, and touches on the grid
 * are swallowed while the spinner shows.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityGoodsDetail;
import com.tellerel.aigastronomy.activity.ActivityWeb;
import com.tellerel.aigastronomy.adapter.AdapterFragmentCFList;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.GoodsBannerBean;
import com.tellerel.aigastronomy.bean.GoodsKitchenBean;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseFragment;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.Banner;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class FragmentCFList extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    AdapterFragmentCFList adapterFragmentCFList;

    /**
     * Category id from the arguments, sent unchanged with every goodsKitchen request.
     */
    private String cid = "";
    /**
     * Next page to request: it starts at 1 and advances only when a kitchen response carries a
     * list, so after pages 1 and 2 arrive it is 3.
     */
    private int page = 1;
    private String limit = "10";
    /**
     * Item count from the latest kitchen response; it stays 0 until the first response arrives, so
     * a load-more before then ends paging.
     */
    private int total = 0;
    /**
     * Shared with the adapter by reference, so it is always changed in place and followed by a
     * notify call.
     */
    List<GoodsKitchenBean.DataBean.ListBean> dataBeanList = new ArrayList<>();
    private GoodsBannerBean bannerBean;

    /**
     * Header views looked up in init() and filled from the first response's goods_top entry.
     */
    ImageView ivNewGoods;
    TextView tvGoodsName;
    TextView tvGoodsDes;
    TextView tvPrice;
    TextView tvPriceNo;
    TextView tvGoBuy;
    LinearLayout llTop;
    private Banner banner;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cf_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The fragment object can outlive its view, so paging restarts each time the view is
        // created.
        page = 1;
        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced here without a check.
        cid = getArguments().getString("cid");

        init();
        return view;
    }

    private void init() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // Returning true consumes the touch, so the grid can't be scrolled or tapped while a
        // refresh is running.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return swipeRefreshLayout.isRefreshing();
            }
        });

        // The header is inflated without a parent because the adapter attaches it as a header view
        // further down.
        View viewHead = LayoutInflater.from(_activity).inflate(R.layout.layout_fragmentcflist_head, null);
        banner = viewHead.findViewById(R.id.banner);
        bannerBean = (GoodsBannerBean) getArguments().getSerializable("bean");
        // A banner passed in the arguments saves a request; otherwise the banner is built when the
        // goodsBanner response reaches the callback.
        if (bannerBean == null || bannerBean.getData() == null) {
            AppUtil.getApiClient(ac).goodsBanner(callback);
        } else {
            initBannerView(bannerBean.getData());
        }

        // Responses are appended, so the list is emptied before page 1 is requested.
        dataBeanList.clear();
        AppUtil.getApiClient(ac).goodsKitchen(cid, page + "", limit, callback);

        ivNewGoods = viewHead.findViewById(R.id.ivNewGoods);
        tvGoodsName = viewHead.findViewById(R.id.tvGoodsName);
        tvGoodsDes = viewHead.findViewById(R.id.tvGoodsDes);
        tvPrice = viewHead.findViewById(R.id.tvPrice);
        tvPriceNo = viewHead.findViewById(R.id.tvPriceNo);
        tvGoBuy = viewHead.findViewById(R.id.tvGoBuy);
        llTop = viewHead.findViewById(R.id.llTop);
        //列表
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_activity, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapterFragmentCFList = new AdapterFragmentCFList(dataBeanList, _activity, ac);
        adapterFragmentCFList.addHeaderView(viewHead);
        adapterFragmentCFList.openLoadAnimation();
        // The page size of 10 matches limit.
        adapterFragmentCFList.openLoadMore(10, true);
        recyclerView.setAdapter(adapterFragmentCFList);
        adapterFragmentCFList.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting runs the check on a later main-thread message rather than inside the
                // adapter's own load-more call.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with total 25, a list of 20 fetches another page, while a
                        // list of 30 ends paging.
                        if (dataBeanList.size() >= total) {
                            adapterFragmentCFList.notifyDataChangedAfterLoadMore(false);
                        } else {
                            // Waits one second on the current thread's looper, then re-arms
                            // load-more and requests the page held in page at that moment.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapterFragmentCFList.notifyDataChangedAfterLoadMore(true);
                                    AppUtil.getApiClient(ac).goodsKitchen(cid, page + "", limit, callback);
                                }
                            }, 1000);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the banner from beanList. A null picture becomes an empty string, so the image list
     * stays index-aligned with beanList.
     */
    private void initBannerView(List<GoodsBannerBean.DataBean> beanList) {
        final List<String> images = new ArrayList<>(beanList.size());
        for (GoodsBannerBean.DataBean tmp : beanList) {
            images.add(tmp.getPic() == null ? "" : tmp.getPic());
        }
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setImages(images.toArray());
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // Positions are treated as 1-based: position 1 opens beanList.get(0).
                if (position <= images.size()) {
                    GoodsBannerBean.DataBean data = beanList.get(position - 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", data.getUrl());
                    // Every banner page opens the web screen with the same fixed title.
                    bundle.putString("title", "正文详情");
                    UIHelper.jump(_activity, ActivityWeb.class, bundle);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why the callback null-checks
        // swipeRefreshLayout before touching it.
        unbinder.unbind();
    }

    /**
     * One callback for both request types, told apart by tag. Every method hides the refresh
     * spinner, and onApiStart hides it as soon as a request begins.
     */
    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (res.isOK()) {
                if (tag.equals("goodsBanner")) {
                    LogUtils.e("FragmentCFList goodsBanner");
                    GoodsBannerBean bean = (GoodsBannerBean) res;
                    // A successful banner response replaces the stored bean and rebuilds the
                    // banner.
                    if (bean != null && bean.getData() != null) {
                        bannerBean = bean;
                        initBannerView(bannerBean.getData());
                    }
                } else if (tag.equals("goodsKitchen")) {
                    GoodsKitchenBean kitchenBean = (GoodsKitchenBean) res;
                    // Only the first DataBean is read; it carries both the featured product and
                    // the current page of items.
                    if (kitchenBean != null && kitchenBean.getData() != null && kitchenBean.getData().size() > 0) {
                        LogUtils.i("kitchenBean = " + kitchenBean.toString());
                        GoodsKitchenBean.DataBean bean = kitchenBean.getData().get(0);
                        // With no featured product the whole top block is hidden; otherwise it is
                        // filled and shown.
                        if (bean.getGoods_top() == null) {
                            llTop.setVisibility(View.GONE);
                        } else {
                            tvGoodsName.setText(bean.getGoods_top().getName() == null ? "" : bean.getGoods_top().getName());
                            tvGoodsDes.setText(bean.getGoods_top().getDes() == null ? "" : bean.getGoods_top().getDes());
                            tvPrice.setText("¥" + (bean.getGoods_top().getPrice() == null ? "" : bean.getGoods_top().getPrice()));
                            // INVISIBLE keeps the space of the second price view while hiding it.
                            tvPriceNo.setVisibility(View.INVISIBLE);
                            llTop.setVisibility(View.VISIBLE);
                            ac.setImage(ivNewGoods, bean.getGoods_top().getTop_image() == null ? "" : bean.getGoods_top().getTop_image());
                            // The buy button and the whole block both open the detail screen for
                            // the featured product's id.
                            tvGoBuy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("goodsid", bean.getGoods_top().getId());
                                    UIHelper.jump(_activity, ActivityGoodsDetail.class, bundle);
                                }
                            });
                            llTop.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("goodsid", bean.getGoods_top().getId());
                                    UIHelper.jump(_activity, ActivityGoodsDetail.class, bundle);
                                }
                            });
                        }
                        // When the list is null, page and total stay as they were, so the next
                        // load-more asks for the same page again.
                        if (bean.getList() != null) {
                            dataBeanList.addAll(bean.getList());
                            total = bean.getCount();
                            page++;
                            adapterFragmentCFList.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                // A failure reported by the server shows its message, and paging does not advance.
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Network failures and parse errors show fixed toasts and leave the list and the page
            // unchanged.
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

    /**
     * Empties the grid right away and requests page 1; the banner is not reloaded.
     */
    @Override
    public void onRefresh() {
        dataBeanList.clear();
        adapterFragmentCFList.notifyDataSetChanged();
        page = 1;
        AppUtil.getApiClient(ac).goodsKitchen(cid, page + "", limit, callback);
    }
}
