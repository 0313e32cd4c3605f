/*
 * List screen of the user's delivery addresses, built on BaseListActivity, which takes its layout,
 * data source and row template from the three overrides. onCreate only binds views and sets up the
 * top bar. The add button launches the edit form for a result with request code 1002.
 * onActivityResult refreshes the list only when that request returns RESULT_OK, so a cancelled
 * form leaves the list as it was.
 */
package com.tellerel.aigastronomy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.data.ActivityAddressListData;
import com.tellerel.aigastronomy.tpl.ActivityAddressListTpl;
import com.midian.base.base.BaseListActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * 收货地址管理. Rows (edit, delete, set default) come from ActivityAddressListTpl; the right-hand
 * "新增" opens ActivityAddressEdit. A saved address (request 1002, RESULT_OK) reloads the list.
 */
public class ActivityAddressList extends BaseListActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "新增地址");
            // Request code 1002 must match the check in onActivityResult. No address bean is
            // passed, so the form opens empty and saves a new address.
            UIHelper.jumpForResult(_activity, ActivityAddressEdit.class, bundle, 1002);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addresslist;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        return new ActivityAddressListData(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return ActivityAddressListTpl.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        topbar.setTitle("收货地址管理");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        topbar.setRightText("新增", listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            // listViewHelper is inherited from BaseListActivity; refresh asks
            // ActivityAddressListData for the list again.
            listViewHelper.refresh();
        }
    }
}
