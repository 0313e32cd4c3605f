/*
 * Parses the food-knowledge banner: Gson fills data with DataBean slides, each a pic and a url,
 * and parse is the only entry point.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for the food-knowledge banner (/api/foods_knowledge/banner).
 */
public class FoodsKnowledgeBannerBean extends NetResult {


    /**
     * Read from a JSON array. If "data" is missing, the field stays null, so callers should check
     * it before looping.
     */
    private List<DataBean> data;


    public static FoodsKnowledgeBannerBean parse(String json) throws AppException {
        try {
            // The gson instance is inherited, not declared in this class. A JsonSyntaxException is
            // printed and rethrown as AppException.json(e).
            return gson.fromJson(json, FoodsKnowledgeBannerBean.class);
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
        private String pic;
        private String url;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
