/*
 * Shows the food-circle feed through a ListViewHelper that pairs the pull-to-refresh list with the
 * FragmentHomeData source and the FragmentHomeTpl row template. The first page loads as soon as
 * the view is built. A search stores the trimmed nickname in the data source and then refreshes. A
 * receiver registered on the host activity triggers a refresh after a post is published, and
 * onDestroyView removes it.
 */
package com.tellerel.aigastronomy.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityShareFoodCircle;
import com.tellerel.aigastronomy.broadcast.FoodCircleRefreshBroadCast;
import com.tellerel.aigastronomy.data.FragmentHomeData;
import com.tellerel.aigastronomy.tpl.FragmentHomeTpl;
import com.tellerel.aigastronomy.widght.SearchView;
import com.midian.base.base.BaseFragment;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.pulltorefresh.PullToRefreshListView;
import com.midian.base.widget.pulltorefresh.listviewhelper.ListViewHelper;

/**
 * 首页: the food-circle feed (FragmentHomeData rows drawn with FragmentHomeTpl). The search box
 * filters the feed by nickname; an empty box shows everyone. The feed reloads when a post is
 * published (FoodCircleRefreshBroadCast action). "发布" opens ActivityShareFoodCircle with the
 * picture picker.
 */
public class FragmentHome extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.etSearch)
    SearchView etSearch;
    @BindView(R.id.listView)
    PullToRefreshListView listView;

    FragmentHomeData fragmentHomeData;
    ListViewHelper listViewHelper;
    FoodCircleRefreshBroadCast foodCircleRefreshBroadCast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);

        fragmentHomeData = new FragmentHomeData(_activity);
        listViewHelper = new ListViewHelper(_activity, listView, fragmentHomeData, FragmentHomeTpl.class);
        // The first load runs at once, before any search word is set.
        listViewHelper.refresh();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key does the same as the search button; other actions keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        //发布后刷新美食圈
        foodCircleRefreshBroadCast = new FoodCircleRefreshBroadCast() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The parent receiver's own handling runs first, then the feed reloads.
                super.onReceive(context, intent);
                if (listViewHelper != null) {
                    listViewHelper.refresh();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // This action string must match the one the publishing side broadcasts, or no refresh
        // happens.
        intentFilter.addAction("android.intent.action.FoodCircleRefreshBroadCast");
        // Registered on the activity rather than the fragment, so it must be unregistered in
        // onDestroyView or it outlives the view.
        _activity.registerReceiver(foodCircleRefreshBroadCast, intentFilter);
        return view;
    }

    /**
     * Reloads the feed from page 1 for the nickname in the search box.
     */
    private void search() {
        // The text is trimmed, so spaces alone count as an empty search.
        fragmentHomeData.setParams(etSearch.getText().toString().trim());
        listViewHelper.refresh();
    }

    @OnClick({R.id.tvSearch, R.id.tvShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSearch:
                search();
                break;
            case R.id.tvShare:
                // Only publishing needs a login; searching works while signed out.
                if (!ac.isLogin()) {
                    ac.infoLogin();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("select", true);
                UIHelper.jump(_activity, ActivityShareFoodCircle.class, bundle);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the nulling keep unregisterReceiver from running twice, which would
        // throw IllegalArgumentException.
        if (foodCircleRefreshBroadCast != null) {
            _activity.unregisterReceiver(foodCircleRefreshBroadCast);
            foodCircleRefreshBroadCast = null;
        }
        unbinder.unbind();
    }
}
