/*
 * Screen listing the accounts the user follows. BaseListActivity builds the list from the layout,
 * data source and row template returned by the three overrides. onCreate only binds the top bar
 * and sets its title and back button.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.data.ActivityAttentionListData;
import com.tellerel.aigastronomy.tpl.ActivityAttentionListTpl;
import com.midian.base.base.BaseListActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * 我的关注列表. Rows and data come from ActivityAttentionListTpl and ActivityAttentionListData.
 */
public class ActivityAttentionList extends BaseListActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attentionlist;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        // A new data source is created on each call. It holds only the activity and reads no
        // intent extras.
        return new ActivityAttentionListData(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return ActivityAttentionListTpl.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        topbar.setTitle("关注");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
    }
}
