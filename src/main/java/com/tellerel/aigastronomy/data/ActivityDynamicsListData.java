/*
 * Loads the signed-in user's dynamics list a page at a time through dynamicList with the access
 * token, returning the list held in the first data element.
 */
package com.tellerel.aigastronomy.data;

import android.content.Context;

import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.DynamicListBean;
import com.midian.base.base.BaseListDataSource;
import com.midian.base.bean.NetResult;

import java.util.ArrayList;

/**
 * 我的动态列表
 */

public class ActivityDynamicsListData extends BaseListDataSource {
    public ActivityDynamicsListData(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        this.page = page;
        ArrayList<NetResult> productList = new ArrayList<NetResult>();
        DynamicListBean result = AppUtil.getApiClient(ac).dynamicList(ac.access_token, page + "");
        if (result != null) {
            if (result.getData() != null) {
                if (result.getData().size() > 0) {
                    if (result.getData().get(0).getList() != null) {
                        productList.addAll(result.getData().get(0).getList());
                        if (result.getData().size() > 0) {
                            // hasMore stays true while page is below total_page. For total_page 5,
                            // pages 1 to 4 give true and page 5 gives false. When the response,
                            // its data or its list is null or empty, hasMore is not touched.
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
