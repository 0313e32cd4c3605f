/*
 * List screen of the reviews for one goods item. BaseListActivity builds the list from the layout,
 * data source and row template returned here. The data source receives the goods id taken from the
 * intent; a missing extra passes null as that id.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.data.ActivityAllEvaluationData;
import com.tellerel.aigastronomy.tpl.ActivityAllEvaluationTpl;
import com.midian.base.base.BaseListActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * 全部评价 of the goods in the "goodsid" extra.
 */
public class ActivityAllEvaluation extends BaseListActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;

    @Override
    protected int getLayoutId() {
        // This layout must contain the topbar view, since the ButterKnife bind in onCreate
        // requires it.
        return R.layout.activity_allevaluation;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        // Called from super.onCreate, so the extra is read here.
        return new ActivityAllEvaluationData(_activity, getIntent().getStringExtra("goodsid"));
    }

    @Override
    protected Class getTemplateClass() {
        return ActivityAllEvaluationTpl.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        topbar.setTitle("全部评价");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
    }
}
