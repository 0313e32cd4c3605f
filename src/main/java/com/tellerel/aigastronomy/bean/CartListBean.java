/*
 * Gson model for the cart response: parse maps the JSON onto this class, and data holds one
 * DataBean per cart row. The getters and setters are plain field access.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.util.List;

/**
 * Response wrapper for the shopping cart (/api/cart/index); each data element is one cart row.
 */
public class CartListBean extends NetResult {


    /**
     * A flat list: each element is a row, with no inner "list" wrapper as in AddressListBean.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static CartListBean parse(String json) throws AppException {
        // The static gson instance comes through NetResult. A null or empty input returns null,
        // while a malformed one becomes AppException.
        try {
            return gson.fromJson(json, CartListBean.class);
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
     * One cart row. Extends NetResult because the cart template binds it directly.
     */
    public static class DataBean extends NetResult {
        /**
         * Field names are the JSON keys, because Gson maps them by name.
         */
        private String id;
        /**
         * Kept as text, so callers compare strings rather than booleans or numbers.
         */
        private String isselect;
        private String image;
        private String spec_name;
        private String name;
        /**
         * price and total are strings, so any sum over the cart must parse them; null means the
         * key was absent.
         */
        private String price;
        /**
         * Also a String; the code here gives no meaning to its values.
         */
        private String status;
        private String total;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsselect() {
            return isselect;
        }

        public void setIsselect(String isselect) {
            this.isselect = isselect;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
