/*
 * Loads the signed-in user's praise list a page at a time through praise_list with the access
 * token, returning the entries found in the first data element.
 */
package com.tellerel.aigastronomy.data;

import android.content.Context;

import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.MineZanListBean;
import com.midian.base.base.BaseListDataSource;
import com.midian.base.bean.NetResult;

import java.util.ArrayList;

/**
 * 我的赞列表
 */

public class ActivityZanListData extends BaseListDataSource {
    public ActivityZanListData(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        this.page = page;
        ArrayList<NetResult> productList = new ArrayList<NetResult>();
        MineZanListBean result = AppUtil.getApiClient(ac).praise_list(ac.access_token, page + "");
        if (result != null) {
            if (result.getData() != null) {
                if (result.getData().size() > 0) {
                    if (result.getData().get(0).getList() != null) {
                        productList.addAll(result.getData().get(0).getList());
                        if (result.getData().size() > 0) {
                            // hasMore becomes false as soon as page is at or past total_page, so
                            // with total_page 1 the first load is the last. A null or empty
                            // response skips this step and keeps hasMore.
                            if (result.getData().get(0).getTotal_page() <= page) {
                                hasMore = false;
                            } else {
                                hasMore = true;
                            }
                        }
                    }
                }
            }
        }
        return productList;
    }
}
