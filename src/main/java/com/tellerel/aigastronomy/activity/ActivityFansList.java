/*
 * Shows the fans list. The base list activity fills it from ActivityFansListData and draws each
 * row with ActivityFansListTpl; onCreate only binds the views and sets the title and back button.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.data.ActivityFansListData;
import com.tellerel.aigastronomy.tpl.ActivityFansListTpl;
import com.midian.base.base.BaseListActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataSource;

import java.util.ArrayList;

public class ActivityFansList extends BaseListActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fanslist;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        // A new data source is built on each call, given only the activity and no id or filter.
        return new ActivityFansListData(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return ActivityFansListTpl.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        topbar.setTitle("粉丝");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
    }
}
