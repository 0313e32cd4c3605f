/*
 * Models the collected-goods reply: a data array of page objects, each holding a list of goods
 * entries with image, name, price and goods id, all as text. parse hands the string to the gson
 * member reached through NetResult, which fills the fields directly, and missing keys leave them
 * null. DataBean here carries no page count.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a page of collected goods (/api/collect/collect_goods_list).
 */
public class CollectGoodsListBean extends NetResult {


    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static CollectGoodsListBean parse(String json) throws AppException {
        try {
            // A null or empty input string makes Gson return null rather than throw, so callers
            // must check the result before calling getData.
            return gson.fromJson(json, CollectGoodsListBean.class);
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

        public static class ListBean implements Serializable {
            private String image;
            private String name;
            /**
             * Kept as a String, so any arithmetic or sorting needs the caller to parse it; a bare
             * JSON number in the reply is stored here as its text.
             */
            private String price;
            private String goodsid;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(String goodsid) {
                this.goodsid = goodsid;
            }
        }
    }
}
