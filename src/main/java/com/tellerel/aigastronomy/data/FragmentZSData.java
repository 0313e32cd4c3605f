/*
 * Feeds the food-knowledge article list page by page from foods_knowledge, taking the articles
 * inside the first data entry of each response.
 */
package com.tellerel.aigastronomy.data;

import android.content.Context;

import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.FoodsKnowledgeListBean;
import com.midian.base.base.BaseListDataSource;
import com.midian.base.bean.NetResult;

import java.util.ArrayList;

/**
 * 美食知识列表
 */

public class FragmentZSData extends BaseListDataSource {
    public FragmentZSData(Context context) {
        super(context);
    }

    /**
     * Pages of 10. A page with fewer than 10 articles ends paging.
     */
    @Override
    protected ArrayList load(int page) throws Exception {
        this.page = page;
        ArrayList<NetResult> productList = new ArrayList<NetResult>();
        // The page number and page size travel as strings; for example, page 3 becomes "3", with
        // size "10".
        FoodsKnowledgeListBean result = AppUtil.getApiClient(ac).foods_knowledge(page + "", "10");
        if (result != null) {
            if (result.getData() != null) {
                if (result.getData().size() > 0) {
                    if (result.getData().get(0).getList() != null) {
                        productList.addAll(result.getData().get(0).getList());
                        // A page of exactly 10 still sets hasMore, so one more request follows and
                        // may come back empty; if any layer is missing, hasMore keeps its earlier
                        // value.
                        hasMore = result.getData().get(0).getList().size() >= 10;
                    }
                }
            }
        }
        return productList;
    }
}
