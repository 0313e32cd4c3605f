/*
 * Favourites screen with two tabs that share one container. The radio group listener replaces the
 * fragment in flContent on every change of the checked tab. The initial check of the goods tab,
 * made after the listener is set, puts the first fragment in place.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.fragment.FragmentCollectSp;
import com.tellerel.aigastronomy.fragment.FragmentCollectZx;
import com.midian.base.base.BaseFragmentActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;

/**
 * 我的收藏: tab "商品" shows FragmentCollectSp (collected goods), tab "资讯" FragmentCollectZx
 * (collected articles).
 */
public class ActivityCollect extends BaseFragmentActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        topbar.setTitle("我的收藏");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A fresh fragment takes the tab's place, so it loads its list anew.
                fm.beginTransaction().replace(R.id.flContent,
                        checkedId == R.id.rbSp ? new FragmentCollectSp() : new FragmentCollectZx()).commit();
            }
        });
        // Done after the listener is attached so the change reaches it and the goods fragment is
        // shown at start.
        radioGroup.check(R.id.rbSp);
    }
}
