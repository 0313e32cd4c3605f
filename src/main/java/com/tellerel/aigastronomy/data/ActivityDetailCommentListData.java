/*
 * Loads every comment of one entry in a single request: comment_info is called with the stored
 * comment_id, and the whole data list is returned.
 */
package com.tellerel.aigastronomy.data;

import android.content.Context;

import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.CommentInfoListBean;
import com.midian.base.base.BaseListDataSource;
import com.midian.base.bean.NetResult;

import java.util.ArrayList;

/**
 * 动态详情
 */

public class ActivityDetailCommentListData extends BaseListDataSource {
    private String comment_id;

    public ActivityDetailCommentListData(Context context, String comment_id) {
        super(context);
        this.comment_id = comment_id;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList<NetResult> productList = new ArrayList<NetResult>();
        // The page argument is ignored and not stored, and hasMore is set false afterwards, so the
        // list never asks for a second page.
        CommentInfoListBean result = AppUtil.getApiClient(ac).comment_info(comment_id);
        if (result != null) {
            if (result.getData() != null) {
                productList.addAll(result.getData());
            }
        }
        hasMore = false;
        return productList;
    }
}
