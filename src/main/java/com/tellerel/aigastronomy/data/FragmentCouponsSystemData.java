/*
 * Loads system coupons one page at a time: couponSystemList gets only the page number, and the
 * list from the first data element is returned.
 */
package com.tellerel.aigastronomy.data;

import android.content.Context;

import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.CouponSystemListBean;
import com.midian.base.base.BaseListDataSource;
import com.midian.base.bean.NetResult;

import java.util.ArrayList;

/**
 * 系统优惠券列表
 */

public class FragmentCouponsSystemData extends BaseListDataSource {

    public FragmentCouponsSystemData(Context context) {
        super(context);

    }


    @Override
    protected ArrayList load(int page) throws Exception {
        // Records the requested page in the inherited field before the request.
        this.page = page;
        ArrayList<NetResult> productList = new ArrayList<NetResult>();
        CouponSystemListBean result = AppUtil.getApiClient(ac).couponSystemList(page + "");
        if (result != null) {
            if (result.getData() != null) {
                if (result.getData().size() > 0) {
                    if (result.getData().get(0).getList() != null) {
                        productList.addAll(result.getData().get(0).getList());
                        // Paging continues while page is below total_page: total_page 2 gives true
                        // on page 1 and false on page 2. A null or empty response does not change
                        // hasMore.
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
