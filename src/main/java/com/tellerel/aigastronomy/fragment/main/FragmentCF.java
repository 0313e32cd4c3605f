/*
 * Runs the shop tab. At creation it asks for the goods banner and the category list through one
 * shared callback that dispatches on the request tag. The category response rebuilds the tab strip
 * and the pager adapter, and the stored banner is handed to each page when the pager creates it.
 * Opening the search panel rereads the saved history and refetches the hot words. A search saves
 * the word, refreshes the history and opens the results. llTabs also marks whether the view still
 * exists, so responses that arrive after onDestroyView are dropped.
 */
package com.tellerel.aigastronomy.fragment.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityGoodsListSearch;
import com.tellerel.aigastronomy.activity.ActivityShoppingCart;
import com.tellerel.aigastronomy.adapter.AdapterSearchHistory;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.GoodsBannerBean;
import com.tellerel.aigastronomy.bean.GoodsCategoryBean;
import com.tellerel.aigastronomy.bean.HotSearchBean;
import com.tellerel.aigastronomy.fragment.FragmentCFList;
import com.tellerel.aigastronomy.widght.SearchView;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseFragment;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 厨房 (shop tab): one FragmentCFList page per goods category, with the category names as tabs.
 * Tapping the search box opens the search panel: a keyword box, the hot words (hotSearch) and the
 * past searches, each opening ActivityGoodsListSearch with "search". "购物车" opens the cart.
 */
public class FragmentCF extends BaseFragment {
    /**
     * Used both as the preferences file name and as the key inside it; the stored value is the
     * words joined with newlines.
     */
    private static final String HISTORY = "search_history";
    /**
     * Cap on stored past searches; extra words at the old end are dropped on each save.
     */
    private static final int HISTORY_MAX = 10;

    Unbinder unbinder;
    @BindView(R.id.etKeyword)
    SearchView etKeyword;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.recyclerHot)
    RecyclerView recyclerHot;
    @BindView(R.id.recyclerHistory)
    RecyclerView recyclerHistory;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.llTabs)
    LinearLayout llTabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * hotList and historyList are the very lists the two adapters hold, so they are changed in
     * place and then notified, never replaced.
     */
    private List<String> hotList = new ArrayList<>();
    private List<String> historyList = new ArrayList<>();
    private AdapterSearchHistory adapterHot;
    private AdapterSearchHistory adapterHistory;
    /**
     * The pager adapter reads this list for the page count and for each page's cid, so it is
     * changed only right before initPages.
     */
    private List<GoodsCategoryBean.DataBean> categoryList = new ArrayList<>();
    /**
     * Stays null until the goodsBanner response arrives; pages created before then get a null
     * "bean".
     */
    private GoodsBannerBean bannerBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cf, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Hot words are laid out four to a row, and past searches one per row.
        recyclerHot.setLayoutManager(new GridLayoutManager(_activity, 4));
        adapterHot = new AdapterSearchHistory(hotList, _activity);
        recyclerHot.setAdapter(adapterHot);
        recyclerHistory.setLayoutManager(new LinearLayoutManager(_activity));
        adapterHistory = new AdapterSearchHistory(historyList, _activity);
        recyclerHistory.setAdapter(adapterHistory);

        // The keyboard's search key runs the same search as the search button; other actions
        // return false and keep their default handling.
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab colours in step with swipes as well as with tab taps.
                markTab(position);
            }
        });

        // The banner is handed to every page so that the pages need not fetch it again.
        AppUtil.getApiClient(ac).goodsBanner(callback);
        // Nothing here orders the two responses, so the banner may arrive before or after the
        // pages are built.
        AppUtil.getApiClient(ac).goodscategory(callback);
        return view;
    }

    /**
     * Shows the search panel (hot words reloaded, history read back) in place of the category
     * pages, or hides it again.
     */
    private void showSearch(boolean show) {
        if (show) {
            llSearch.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            // Focus moves to the keyword box so that typing can start at once.
            etKeyword.requestFocus();
            // History is reread from preferences each time the panel opens, so it reflects any
            // save or clear since the last view.
            historyList.clear();
            historyList.addAll(readHistory());
            adapterHistory.notifyDataSetChanged();
            // Hot words are fetched again on each opening; the callback refills hotList when they
            // arrive.
            AppUtil.getApiClient(ac).hotSearch(callback);
        } else {
            llSearch.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            // Closing empties the box, so the next opening starts blank.
            etKeyword.setText("");
            etKeyword.clearFocus();
        }
    }

    /**
     * Searches the typed word: it goes to the front of the history, then ActivityGoodsListSearch
     * opens with it.
     */
    private void search() {
        String keyword = etKeyword.getText().toString().trim();
        // Blank or whitespace-only input only shows a toast; nothing is saved and nothing opens.
        if (TextUtils.isEmpty(keyword)) {
            RxToast.error(_activity, "请输入搜索内容").show();
            return;
        }
        saveHistory(keyword);
        historyList.clear();
        // apply writes to disk later but updates the in-memory preferences at once, so this read
        // already sees the word just saved.
        historyList.addAll(readHistory());
        adapterHistory.notifyDataSetChanged();
        Bundle bundle = new Bundle();
        bundle.putString("search", keyword);
        UIHelper.jump(_activity, ActivityGoodsListSearch.class, bundle);
    }

    private List<String> readHistory() {
        // With nothing stored, the list comes back empty rather than holding one empty word,
        // because the empty check runs before split.
        String s = _activity.getSharedPreferences(HISTORY, Context.MODE_PRIVATE).getString(HISTORY, "");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
            list.addAll(Arrays.asList(s.split("\n")));
        }
        return list;
    }

    /**
     * Newest first, without repeats, at most HISTORY_MAX words.
     */
    private void saveHistory(String keyword) {
        // Example with a cap of 10: stored [a, b, c] and the keyword "c" give [c, a, b]. If ten
        // words are stored and a new word k is saved, the list briefly holds 11 entries and the
        // loop drops the last one.
        List<String> list = readHistory();
        list.remove(keyword);
        list.add(0, keyword);
        while (list.size() > HISTORY_MAX) {
            list.remove(list.size() - 1);
        }
        _activity.getSharedPreferences(HISTORY, Context.MODE_PRIVATE).edit()
                .putString(HISTORY, TextUtils.join("\n", list)).apply();
    }

    /**
     * etSearch only opens the panel; typing then happens in etKeyword, which showSearch focuses.
     */
    @OnClick({R.id.etSearch, R.id.tvSearch, R.id.tvCart, R.id.tvClear, R.id.tvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.etSearch:
                showSearch(true);
                break;
            case R.id.tvSearch:
                search();
                break;
            case R.id.tvCart:
                UIHelper.jump(_activity, ActivityShoppingCart.class);
                break;
            case R.id.tvClear:
                // Removes the stored key and empties the shown list together; hot words are left
                // as they are.
                _activity.getSharedPreferences(HISTORY, Context.MODE_PRIVATE).edit().remove(HISTORY).apply();
                historyList.clear();
                adapterHistory.notifyDataSetChanged();
                break;
            case R.id.tvCancel:
                showSearch(false);
                break;
        }
    }

    /**
     * One tab and one FragmentCFList ("cid", "bean") per category.
     */
    private void initPages() {
        // Old tabs are removed first, so a repeated category response does not add duplicates.
        llTabs.removeAllViews();
        for (int i = 0; i < categoryList.size(); i++) {
            TextView tv = new TextView(_activity);
            // A null name becomes an empty tab label.
            tv.setText(categoryList.get(i).getName() == null ? "" : categoryList.get(i).getName());
            tv.setTextSize(15);
            tv.setGravity(Gravity.CENTER);
            // 15 dp converted to pixels and truncated; for example, density 1.5 gives 22 px on
            // each side.
            int pad = (int) (15 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, 0, pad, 0);
            // Anonymous classes can only capture effectively final locals, so the loop index is
            // copied.
            final int position = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            llTabs.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Uses the child fragment manager because the pages are nested in this fragment; getItem
        // runs only when the pager needs a page, and that is when bannerBean is read.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                FragmentCFList fragment = new FragmentCFList();
                Bundle bundle = new Bundle();
                // position indexes categoryList, which also set the number of tabs built above.
                bundle.putString("cid", categoryList.get(position).getId());
                bundle.putSerializable("bean", bannerBean);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return categoryList.size();
            }
        });
        // Highlights the first tab for the initial display; later changes arrive through
        // onPageSelected or a tab tap.
        markTab(0);
    }

    private void markTab(int position) {
        // Every child is a TextView because initPages adds nothing else; the matching index gets
        // the highlight colour and the rest get the plain one.
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            ((TextView) llTabs.getChildAt(i)).setTextColor(Color.parseColor(i == position ? "#FEB43B" : "#434343"));
        }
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
            // llTabs is null after onDestroyView, so late responses are dropped before they touch
            // any view.
            if (llTabs == null) {
                return;
            }
            // A non-OK answer for any tag shows the server's message.
            if (res.isOK()) {
                if (tag.equals("goodsBanner")) {
                    bannerBean = (GoodsBannerBean) res;
                } else if (tag.equals("goodscategory")) {
                    GoodsCategoryBean bean = (GoodsCategoryBean) res;
                    categoryList.clear();
                    if (bean.getData() != null) {
                        // Null data leaves the list empty; initPages then removes all tabs and
                        // sets an adapter with no pages.
                        categoryList.addAll(bean.getData());
                    }
                    initPages();
                } else if (tag.equals("hotSearch")) {
                    HotSearchBean bean = (HotSearchBean) res;
                    hotList.clear();
                    if (bean.getData() != null) {
                        for (HotSearchBean.DataBean tmp : bean.getData()) {
                            // Null or empty hot words are skipped.
                            if (!TextUtils.isEmpty(tmp.getSearch_name())) {
                                hotList.add(tmp.getSearch_name());
                            }
                        }
                    }
                    adapterHot.notifyDataSetChanged();
                }
            } else {
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            // Failures of all three requests show this same toast.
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
        unbinder.unbind();
        // Marks the view as gone for the check in onApiSuccess.
        llTabs = null;
    }
}
