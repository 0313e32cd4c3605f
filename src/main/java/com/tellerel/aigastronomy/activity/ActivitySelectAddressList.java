/*
 * Shows the saved shipping addresses for the user to pick from. BaseListActivity supplies the list
 * machinery, and this class provides the layout id, the ActivityAddressListData source and the
 * ActivitySelectAddressListTpl row template. The "管理" text in the top bar opens
 * ActivityAddressList. Each onResume refreshes the list, so addresses edited there appear on
 * return.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.data.ActivityAddressListData;
import com.tellerel.aigastronomy.tpl.ActivitySelectAddressListTpl;
import com.midian.base.base.BaseListActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * Description：选择收货地址列表页面
 */
public class ActivitySelectAddressList extends BaseListActivity {

    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;

    /**
     * Attached to the top bar's right-hand "管理" text in onCreate.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //跳转到收货地址管理
            UIHelper.jump(_activity,ActivityAddressList.class);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_selectaddresslist;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        return new ActivityAddressListData(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return ActivitySelectAddressListTpl.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This class never calls setContentView, so binding relies on the layout already being in
        // place once super.onCreate returns.
        ButterKnife.bind(this);
        topbar.setTitle("选择收货地址");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        topbar.setRightText("管理", listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, including the first display, so changes made in
        // address management show up when the user comes back.
        listViewHelper.refresh();
    }
}
