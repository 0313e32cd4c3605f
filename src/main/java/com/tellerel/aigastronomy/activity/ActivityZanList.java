/*
 * List screen for likes. The base list activity takes this layout, data source and row template,
 * and onCreate only binds the top bar, sets its title and wires the back button. Unlike the system
 * message list, it does not refresh on resume.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.data.ActivityZanListData;
import com.tellerel.aigastronomy.tpl.ActivityZanListTpl;
import com.midian.base.base.BaseListActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataSource;

import java.util.ArrayList;

public class ActivityZanList extends BaseListActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zanlist;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        return new ActivityZanListData(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return ActivityZanListTpl.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        topbar.setTitle("点赞");
        // The back button simply finishes the screen.
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
    }
}
