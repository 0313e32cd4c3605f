/*
 * Screen listing the user's own posts. BaseListActivity builds the list from the layout, data
 * source and row template returned by the three overrides. onCreate only binds the top bar and
 * sets its title and back button.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.data.ActivityDynamicsListData;
import com.tellerel.aigastronomy.tpl.ActivityDynamicsListTpl;
import com.midian.base.base.BaseListActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * 我的动态列表. Rows and data come from ActivityDynamicsListTpl and ActivityDynamicsListData.
 */
public class ActivityDynamicsList extends BaseListActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;

    @Override
    protected int getLayoutId() {
        // Reuses the layout named for the likes list; that layout must contain the topbar view
        // bound in onCreate.
        return R.layout.activity_zanlist;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        return new ActivityDynamicsListData(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return ActivityDynamicsListTpl.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        topbar.setTitle("我的动态");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
    }
}
