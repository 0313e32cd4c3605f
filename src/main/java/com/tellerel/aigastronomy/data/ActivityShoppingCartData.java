/*
 * Supplies the shopping-cart rows to a BaseListDataSource list from one cartList request;
 * exceptions from the request leave load to its caller.
 */
package com.tellerel.aigastronomy.data;

import android.content.Context;

import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.CartListBean;
import com.midian.base.base.BaseListDataSource;
import com.midian.base.bean.NetResult;

import java.util.ArrayList;

/**
 * 购物车列表
 */

public class ActivityShoppingCartData extends BaseListDataSource {
    public ActivityShoppingCartData(Context context) {
        super(context);
    }

    /**
     * The cart is not paged: the rows are the data entries themselves and hasMore is always false.
     */
    @Override
    protected ArrayList load(int page) throws Exception {
        this.page = page;
        ArrayList<NetResult> productList = new ArrayList<NetResult>();
        CartListBean result = AppUtil.getApiClient(ac).cartList();
        if (result != null) {
            if (result.getData() != null) {
                // addAll into an ArrayList<NetResult> compiles only because each cart entry is a
                // NetResult; a null result or null data leaves the list empty.
                productList.addAll(result.getData());
            }
        }
        hasMore = false;
        return productList;
    }
}
