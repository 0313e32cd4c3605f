package com.tellerel.aigastronomy.data;

import android.content.Context;

import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.ChatListBean;
import com.midian.base.base.BaseListDataSource;
import com.midian.base.bean.NetResult;

import java.util.ArrayList;

/**
 * 私信列表
 */

public class ActivityPrivateLetterData extends BaseListDataSource {
    public ActivityPrivateLetterData(Context context) {
        super(context);
    }

    /**
     * Passes page to chatList, which adds the access token. Whatever the response, hasMore is always
     * false after a load, so no further page is requested.
     */
    @Override
    protected ArrayList load(int page) throws Exception {
        this.page = page;
        ArrayList<NetResult> productList = new ArrayList<NetResult>();
        ChatListBean result = AppUtil.getApiClient(ac).chatList(page + "");
        if (result != null) {
            if (result.getData() != null) {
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
