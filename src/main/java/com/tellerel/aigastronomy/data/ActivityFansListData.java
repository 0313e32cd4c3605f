/*
 * Loads the signed-in user's fans list page by page, sending the access token and page number to
 * fans_list and returning the entries inside the first data element.
 */
package com.tellerel.aigastronomy.data;

import android.content.Context;

import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.MineFanListBean;
import com.midian.base.base.BaseListDataSource;
import com.midian.base.bean.NetResult;

import java.util.ArrayList;

/**
 * 我的粉丝列表
 */

public class ActivityFansListData extends BaseListDataSource {
    public ActivityFansListData(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        this.page = page;
        ArrayList<NetResult> productList = new ArrayList<NetResult>();
        MineFanListBean result = AppUtil.getApiClient(ac).fans_list(ac.access_token, page + "");
        if (result != null) {
            if (result.getData() != null) {
                if (result.getData().size() > 0) {
                    if (result.getData().get(0).getList() != null) {
                        productList.addAll(result.getData().get(0).getList());
                        if (result.getData().size() > 0) {
                            // A total_page of 0 or 1 ends paging after the first page. Otherwise
                            // more pages are requested until page equals total_page. A null or
                            // empty response leaves the previous hasMore in place.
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
