/*
 * Loads the whole shipping-address list for a BaseListDataSource list with a single addressList
 * request; the list inside the first data entry becomes the rows.
 */
package com.tellerel.aigastronomy.data;

import android.content.Context;

import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.AddressListBean;
import com.midian.base.base.BaseListDataSource;
import com.midian.base.bean.NetResult;

import java.util.ArrayList;

/**
 * 收货地址列表
 */

public class ActivityAddressListData extends BaseListDataSource {
    public ActivityAddressListData(Context context) {
        super(context);
    }

    /**
     * The address list is not paged: one request returns all addresses and hasMore is always
     * false.
     */
    @Override
    protected ArrayList load(int page) throws Exception {
        // Records the requested page in the base-class field even though the request does not use
        // it.
        this.page = page;
        ArrayList<NetResult> productList = new ArrayList<NetResult>();
        AddressListBean result = AppUtil.getApiClient(ac).addressList();
        if (result != null) {
            if (result.getData() != null) {
                // Any missing layer (null result, null or empty data, null list) yields an empty
                // row list instead of an exception; only data index 0 is read.
                if (result.getData().size() > 0) {
                    if (result.getData().get(0).getList() != null) {
                        productList.addAll(result.getData().get(0).getList());
                    }
                }
            }
        }
        hasMore = false;
        return productList;
    }
}
