/*
 * Shows past search terms as tappable text rows; tapping one starts a new goods search with that
 * term.
 */
package com.tellerel.aigastronomy.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityGoodsListSearch;
import com.midian.base.util.UIHelper;

import java.util.List;

public class AdapterSearchHistory extends BaseQuickAdapter<String> {
    Activity activity;

    /**
     * The activity is kept so that taps can start the search screen from it.
     */
    public AdapterSearchHistory(List<String> data, Activity activity) {
        super(R.layout.item_searchhistory, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final String s) {
        TextView textView = baseViewHolder.getView(R.id.textView);
        textView.setText(s);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped string goes to ActivityGoodsListSearch under the key search.
                Bundle bundle = new Bundle();
                bundle.putString("search",s);
                UIHelper.jump(activity,ActivityGoodsListSearch.class,bundle);
            }
        });
    }
}
