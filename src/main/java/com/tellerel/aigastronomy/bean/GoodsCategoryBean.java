/*
 * Parses the shop's goods categories: Gson fills data with DataBean entries holding a category id
 * and its display name. parse is the entry point, and the accessors only keep the values.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for the goods categories (/api/goods/category).
 */
public class GoodsCategoryBean extends NetResult {


    private List<DataBean> data;


    public static GoodsCategoryBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, GoodsCategoryBean.class);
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

    /**
     * Field names must match the JSON keys exactly, because Gson maps them by field name here.
     */
    public static class DataBean implements Serializable {
        /**
         * Held as a String, so a numeric JSON id such as 5 arrives as "5". Compare ids with
         * equals, not ==.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
