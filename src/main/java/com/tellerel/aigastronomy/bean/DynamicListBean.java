/*
 * Models the reply listing the user's own posts: a data array of page objects, each with a post
 * list and a page count. parse passes the string to the gson member reached through NetResult,
 * which fills fields by name without the setters. Missing keys leave Strings and Lists null and
 * total_page 0. A shape mismatch, such as an object where a list is declared, becomes AppException
 * through parse.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a page of the user's own posts (/api/personal/dynamic).
 */
public class DynamicListBean extends NetResult {


    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static DynamicListBean parse(String json) throws AppException {
        try {
            // Gson returns null for a null or empty string, so callers must check for a null
            // result.
            return gson.fromJson(json, DynamicListBean.class);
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
        private List<ListBean> list;
        private int total_page;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public static class ListBean extends NetResult {
            private String id;
            /**
             * The creation time arrives as two separate strings, creatime_d and creatime_m, each
             * from its own key; the bean never joins or parses them.
             */
            private String creatime_d;
            private String creatime_m;
            private String content;
            /**
             * Null when the key is missing; an empty JSON array gives an empty list.
             */
            private List<String> images;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCreatime_d() {
                return creatime_d;
            }

            public void setCreatime_d(String creatime_d) {
                this.creatime_d = creatime_d;
            }

            public String getCreatime_m() {
                return creatime_m;
            }

            public void setCreatime_m(String creatime_m) {
                this.creatime_m = creatime_m;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }
        }
    }
}
