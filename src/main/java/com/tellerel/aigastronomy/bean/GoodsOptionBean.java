/*
 * Parses the goods option that matches the chosen specs: Gson fills data with DataBean entries
 * carrying the option id, its goodsid, the spec_name text, price and stock. parse is the entry
 * point, and nothing here checks stock or computes a price.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for the goods option matching the chosen specs (/api/goods/option).
 */
public class GoodsOptionBean extends NetResult {


    private List<DataBean> data;


    public static GoodsOptionBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, GoodsOptionBean.class);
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
        private String id;
        private String goodsid;
        private String spec_name;
        /**
         * Kept as a String: a JSON number such as 12.5 arrives as "12.5", so any total needs
         * parsing. A BigDecimal avoids the rounding a double would add.
         */
        private String price;
        /**
         * Stock is text as well. Comparing it with 0 needs Integer.parseInt, which throws
         * NumberFormatException on a null or non-numeric value.
         */
        private String stock;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }
    }
}
