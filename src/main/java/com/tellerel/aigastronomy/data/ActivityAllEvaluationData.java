/*
 * Loads a goods item's comments page by page: load asks goodsComment for ten items and returns the
 * list inside the first data element.
 */
package com.tellerel.aigastronomy.data;

import android.content.Context;

import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.GoodsEvaluationListBean;
import com.midian.base.base.BaseListDataSource;
import com.midian.base.bean.NetResult;

import java.util.ArrayList;

/**
 * 获取商品所有评论
 */

public class ActivityAllEvaluationData extends BaseListDataSource {
    private String goodsid = "";

    public ActivityAllEvaluationData(Context context, String goodsid) {
        super(context);
        this.goodsid = goodsid;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        this.page = page;
        ArrayList<NetResult> productList = new ArrayList<NetResult>();
        // "10" is the page size and must match the 10 in the hasMore test below.
        GoodsEvaluationListBean result = AppUtil.getApiClient(ac).goodsComment(goodsid, page + "", "10");
        if (result != null) {
            if (result.getData() != null) {
                if (result.getData().size() > 0) {
                    if (result.getData().get(0).getList() != null) {
                        productList.addAll(result.getData().get(0).getList());
                        // A short page ends paging: 7 items sets hasMore false, and a full 10 sets
                        // it true. If the response or its list is null or empty, hasMore keeps its
                        // earlier value.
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
