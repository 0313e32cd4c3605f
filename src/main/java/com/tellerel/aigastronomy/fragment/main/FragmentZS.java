/*
 * Builds the knowledge tab: a pull-to-refresh list whose first header holds the banner.
 * ListViewHelper loads and pages the rows from FragmentZSData. The banner request runs beside the
 * list load. Its reply comes back through the shared callback, which fills the banner only while
 * the view still exists. onDestroyView sets banner to null, and the callback checks that null to
 * drop replies that arrive late.
 */
package com.tellerel.aigastronomy.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityWeb;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.FoodsKnowledgeBannerBean;
import com.tellerel.aigastronomy.data.FragmentZSData;
import com.tellerel.aigastronomy.tpl.FragmentZSTpl;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseFragment;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.Banner;
import com.midian.base.widget.pulltorefresh.PullToRefreshListView;
import com.midian.base.widget.pulltorefresh.listviewhelper.ListViewHelper;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 美食知识: the article list (FragmentZSData rows drawn with FragmentZSTpl), paged, under the
 * banner of foods_knowledgebanner. A banner tap opens its url in ActivityWeb.
 */
public class FragmentZS extends BaseFragment {
    /**
     * Released in onDestroyView; the bound views must not be used after that.
     */
    Unbinder unbinder;
    @BindView(R.id.listView)
    PullToRefreshListView listView;

    /**
     * Not bound by ButterKnife because it lives in the header layout, not in fragment_zs. It is
     * set to null when the view is destroyed.
     */
    Banner banner;
    ListViewHelper listViewHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zs, container, false);
        // Must run before the header is added, since listView is only assigned by this bind.
        unbinder = ButterKnife.bind(this, view);

        // Inflated against listView with attachToRoot false, so the header gets the list's layout
        // params while addHeaderView does the attaching.
        View viewHead = LayoutInflater.from(_activity).inflate(R.layout.layout_fragmentzs_head, listView, false);
        banner = viewHead.findViewById(R.id.banner);
        // Stays hidden until banner data arrives, so an empty or failed banner request leaves no
        // blank space in the header.
        banner.setVisibility(View.GONE);
        listView.addHeaderView(viewHead);

        listViewHelper = new ListViewHelper(_activity, listView, new FragmentZSData(_activity), FragmentZSTpl.class);
        listViewHelper.refresh();

        // The reply comes back to callback under the tag "foods_knowledgebanner".
        AppUtil.getApiClient(ac).foods_knowledgebanner(callback);
        return view;
    }

    private void initBannerView(final List<FoodsKnowledgeBannerBean.DataBean> beanList) {
        // A missing picture becomes "", so the image list keeps one entry per bean and click
        // positions stay aligned with beanList.
        List<String> images = new ArrayList<>(beanList.size());
        for (FoodsKnowledgeBannerBean.DataBean tmp : beanList) {
            images.add(tmp.getPic() == null ? "" : tmp.getPic());
        }
        banner.setVisibility(View.VISIBLE);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setImages(images.toArray());
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // Banner positions start at 1.
                if (position >= 1 && position <= beanList.size()) {
                    // With 3 beans, positions 1 to 3 map to indexes 0 to 2; any other position is
                    // ignored.
                    FoodsKnowledgeBannerBean.DataBean data = beanList.get(position - 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", data.getUrl());
                    bundle.putString("title", "正文详情");
                    UIHelper.jump(_activity, ActivityWeb.class, bundle);
                }
            }
        });
    }

    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {

        }

        @Override
        public void onApiLoading(long count, long current, String tag) {

        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            // The view may have been destroyed before the reply arrived. onDestroyView sets banner
            // to null, so such a reply is dropped here.
            if (banner == null) {
                return;
            }
            if (res.isOK()) {
                // The cast below only holds for replies to the banner request, hence the tag check
                // first.
                if (tag.equals("foods_knowledgebanner")) {
                    FoodsKnowledgeBannerBean bean = (FoodsKnowledgeBannerBean) res;
                    // An empty or missing list leaves the banner hidden.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        initBannerView(bean.getData());
                    }
                }
            } else {
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            RxToast.error(_activity, "数据异常").show();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding so that a banner reply arriving later stops at the null check
        // in onApiSuccess.
        banner = null;
        unbinder.unbind();
    }
}
