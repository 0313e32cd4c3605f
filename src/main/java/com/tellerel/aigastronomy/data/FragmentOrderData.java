/*
 * Loads the user's orders for one status page by page: orderList receives the status given at
 * construction, the page and a fixed page size of ten, and the list from the first data element is
 * returned.
 */
package com.tellerel.aigastronomy.data;

import android.content.Context;

import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.OrderListBean;
import com.midian.base.base.BaseListDataSource;
import com.midian.base.bean.NetResult;

import java.util.ArrayList;

/**
 * 个人订单列表
 */

public class FragmentOrderData extends BaseListDataSource {
    private String status;

    public FragmentOrderData(Context context, String status) {
        super(context);
        this.status = status;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        this.page = page;
        ArrayList<NetResult> productList = new ArrayList<NetResult>();
        OrderListBean result = AppUtil.getApiClient(ac).orderList(status, "" + page, "10");
        if (result != null) {
            if (result.getData() != null) {
                if (result.getData().size() > 0) {
                    if (result.getData().get(0).getList() != null) {
                        productList.addAll(result.getData().get(0).getList());
                        // A page with fewer than 10 orders sets hasMore false, while a full page
                        // of 10 keeps paging. A null or empty response leaves hasMore unchanged.
                        if (result.getData().get(0).getList().size() < 10) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                    }
                }
            }
        }
        return productList;
    }
}
