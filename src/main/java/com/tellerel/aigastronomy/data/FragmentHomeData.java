/*
 * Loads the home circle list page by page through circleList, passing the access token, the page
 * and an optional nickname set with setParams, and returns the list from the first data element.
 */
package com.tellerel.aigastronomy.data;

import android.content.Context;

import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.CircleListBean;
import com.midian.base.base.BaseListDataSource;
import com.midian.base.bean.NetResult;

import java.util.ArrayList;

/**
 * 首页列表
 */

public class FragmentHomeData extends BaseListDataSource {
    private String nickname;
    public FragmentHomeData(Context context) {
        super(context);
    }

    /**
     * Call before loading so the nickname goes into the next request; until then it is null and
     * null is passed.
     */
    public void setParams(String nickname) {
        this.nickname = nickname;
    }


    @Override
    protected ArrayList load(int page) throws Exception {
        this.page = page;
        ArrayList<NetResult> productList = new ArrayList<NetResult>();
        CircleListBean result = AppUtil.getApiClient(ac).circleList(ac.access_token, page + "", nickname);
        if (result != null) {
            if (result.getData() != null) {
                if (result.getData().size() > 0) {
                    if (result.getData().get(0).getList() != null) {
                        productList.addAll(result.getData().get(0).getList());
                        if (result.getData().size() > 0) {
                            // hasMore turns false once page reaches total_page; a null or empty
                            // response leaves it unchanged.
                            if (result.getData().get(0).getTotal_page() <= page) {
                                hasMore = false;
                            } else {
                                hasMore = true;
                            }
                        }
                    }
                }
            }
        }
        return productList;
    }
}
