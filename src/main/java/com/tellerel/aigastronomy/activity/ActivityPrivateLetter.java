/*
 * Lists private-letter conversations by giving BaseListActivity its layout, data source and row
 * template, and only sets up the top bar itself.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.data.ActivityPrivateLetterData;
import com.tellerel.aigastronomy.tpl.ActivityPrivateLetterTpl;
import com.midian.base.base.BaseListActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * 私信列表: the conversations the user started. Rows and data come from ActivityPrivateLetterTpl
 * and ActivityPrivateLetterData.
 */
public class ActivityPrivateLetter extends BaseListActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;

    @Override
    protected int getLayoutId() {
        // Reuses the activity_zanlist layout, which must contain the topbar view bound in
        // onCreate.
        return R.layout.activity_zanlist;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        return new ActivityPrivateLetterData(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return ActivityPrivateLetterTpl.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound after super.onCreate, because topbar can only be found once the content view is in
        // place.
        ButterKnife.bind(this);
        topbar.setTitle("私信");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
    }
}
