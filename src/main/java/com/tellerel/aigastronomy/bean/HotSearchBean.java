/*
 * Holds the parsed hot-search response. parse turns a JSON string into this bean through the gson
 * instance inherited from NetResult, and data carries one DataBean per entry with its name and
 * count.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.util.List;

public class HotSearchBean extends NetResult {


    private List<DataBean> data;


    public static HotSearchBean parse(String json) throws AppException {
        try {
            // A malformed string raises JsonSyntaxException, which is printed and rethrown as
            // AppException.json, so callers handle a single exception type.
            return gson.fromJson(json, HotSearchBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String search_name;
        private int search_count;

        public String getSearch_name() {
            return search_name;
        }

        public void setSearch_name(String search_name) {
            this.search_name = search_name;
        }

        public int getSearch_count() {
            return search_count;
        }

        public void setSearch_count(int search_count) {
            this.search_count = search_count;
        }
    }
}
