/*
 * Maps one page of food-knowledge articles from JSON: parse runs Gson over the response, data
 * holds DataBean wrappers, and each wrapper's list holds ListBean rows with id, image, title,
 * author name and time. Unlike the comment-list bean, no count field is declared, so any count key
 * in the JSON is ignored.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a page of food-knowledge articles (/api/foods_knowledge).
 */
public class FoodsKnowledgeListBean extends NetResult {


    /**
     * A null list comes back when the response lacks a data key, since Gson leaves absent fields
     * null.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static FoodsKnowledgeListBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, FoodsKnowledgeListBean.class);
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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each row extends NetResult rather than only implementing Serializable, so Gson also
         * fills any non-static fields NetResult declares from matching keys in that row.
         */
        public static class ListBean extends NetResult {
            /**
             * id stays a String even if the JSON sends a number, because Gson reads numbers into
             * String fields as their literal text.
             */
            private String id;
            private String image;
            private String title;
            private String create_name;
            private String create_time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreate_name() {
                return create_name;
            }

            public void setCreate_name(String create_name) {
                this.create_name = create_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
