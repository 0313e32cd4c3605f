/*
 * List screen for system messages. The base list activity builds the list from the layout id, data
 * source and row template given here. This class reloads the list on each resume and sends a
 * broadcast when it is destroyed.
 */
package com.tellerel.aigastronomy.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.data.ActivitySystemMessageData;
import com.tellerel.aigastronomy.tpl.ActivitySystemMessageTpl;
import com.midian.base.base.BaseListActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataSource;

import java.util.ArrayList;

public class ActivitySystemMessage extends BaseListActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        return new ActivitySystemMessageData(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return ActivitySystemMessageTpl.class;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show as well, since onResume follows onCreate, and again each time the
        // user comes back to this screen.
        listViewHelper.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        topbar.setTitle("系统消息");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any receiver registered for this exact action string is told when the message screen
        // closes.
        Intent intent = new Intent("android.intent.action.PersonalInfoRefreshBroadCast");
        sendBroadcast(intent);
    }


}
