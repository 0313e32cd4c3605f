/*
 * Maps a food-knowledge article response onto Java objects: parse hands the JSON to Gson, and data
 * holds DataBean entries with the article's image, author name, title, time, content and collect
 * state. Every field is a String with plain accessors, so nothing is converted or validated here.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for one food-knowledge article (/api/foods_knowledge/detail).
 */
public class FoodsKnowledgeDetailBean extends NetResult {


    /**
     * data must arrive as a JSON array even for one article; a JSON object in its place fails
     * parsing with JsonSyntaxException, and a missing key leaves it null.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static FoodsKnowledgeDetailBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, FoodsKnowledgeDetailBean.class);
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
        private String image;
        private String create_name;
        private String title;
        private String create_time;
        /**
         * content is kept exactly as the server sends it, with no trimming or decoding done in
         * this class.
         */
        private String content;
        /**
         * is_collect is a String, and Gson's string handling also accepts a JSON number or boolean
         * here and keeps its text, so a 1 from the server reads as "1".
         */
        private String is_collect;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCreate_name() {
            return create_name;
        }

        public void setCreate_name(String create_name) {
            this.create_name = create_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }
    }
}
