/*
 * Loads system messages page by page: system_letter receives only the page number, and the list
 * from the first data element is returned.
 */
package com.tellerel.aigastronomy.data;

import android.content.Context;

import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.SystemLetterListBean;
import com.midian.base.base.BaseListDataSource;
import com.midian.base.bean.NetResult;

import java.util.ArrayList;

/**
 * 系统消息列表
 */

public class ActivitySystemMessageData extends BaseListDataSource {

    public ActivitySystemMessageData(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        this.page = page;
        ArrayList<NetResult> productList = new ArrayList<NetResult>();
        SystemLetterListBean result = AppUtil.getApiClient(ac).system_letter(page + "");
        if (result != null) {
            if (result.getData() != null) {
                if (result.getData().size() > 0) {
                    if (result.getData().get(0).getList() != null) {
                        productList.addAll(result.getData().get(0).getList());
                    // Paging ends when page reaches total_page: page 4 of total_page 4 sets
                    // hasMore false, while page 3 sets it true. A null or empty response leaves
                    // hasMore as it was.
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
