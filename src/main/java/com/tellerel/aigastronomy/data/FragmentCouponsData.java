/*
 * Loads the user's coupons one page at a time: couponList gets only the page number, and the list
 * inside the first data element is returned.
 */
package com.tellerel.aigastronomy.data;

import android.content.Context;

import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.CouponListBean;
import com.midian.base.base.BaseListDataSource;
import com.midian.base.bean.NetResult;

import java.util.ArrayList;

/**
 * 个人优惠券列表
 */

public class FragmentCouponsData extends BaseListDataSource {

    public FragmentCouponsData(Context context) {
        super(context);

    }


    @Override
    protected ArrayList load(int page) throws Exception {
        this.page = page;
        ArrayList<NetResult> productList = new ArrayList<NetResult>();
        CouponListBean result = AppUtil.getApiClient(ac).couponList(page + "");
        if (result != null) {
            if (result.getData() != null) {
                if (result.getData().size() > 0) {
                    if (result.getData().get(0).getList() != null) {
                        productList.addAll(result.getData().get(0).getList());
                        // With total_page 3, pages 1 and 2 set hasMore true and page 3 sets it
                        // false. When the response or its list is null or empty, hasMore is left
                        // as before.
                        if (result.getData().get(0).getTotal_page() <= page) {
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
