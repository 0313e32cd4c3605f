/*
 * Holds the parsed reply of a goods search: parse runs the JSON text through the gson instance
 * inherited from NetResult, which fills data with DataBeanX entries. Each entry carries a count
 * and its own nested list of goods summaries. Callers read results through getData and then each
 * entry's getData, so they must walk two list levels to reach a single item's id, image, name, des
 * and price.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a page of goods search results (/api/goods/index); data holds a second "data" list.
 */
public class GoodsListSearchBean extends NetResult {


    /**
     * Gson fills this from the JSON key data, and that key must hold an array: an object there
     * makes Gson throw JsonSyntaxException, which parse turns into AppException. A missing key
     * leaves the field null.
     */
    private List<DataBeanX> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static GoodsListSearchBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, GoodsListSearchBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * Field names must match the JSON keys exactly, because Gson maps them by field name here.
     */
    public static class DataBeanX implements Serializable {
        /**
         * Stays 0 when the JSON omits count, so a zero cannot tell an empty result from a missing
         * key.
         */
        private int count;
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            private String id;
            private String image;
            private String name;
            private String des;
            /**
             * Kept as the raw string from the JSON, so callers that compare or add prices must
             * parse it themselves.
             */
            private String price;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
