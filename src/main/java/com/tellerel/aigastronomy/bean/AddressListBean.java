/*
 * Gson model for the address-list response: parse turns the JSON into this object, with data
 * holding DataBean entries, each of which holds a list of ListBean address rows. The getters and
 * setters only read and write the fields.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for the user's delivery addresses (/api/address/list).
 */
public class AddressListBean extends NetResult {


    /**
     * Each element wraps its own list, so callers reach the rows through getData() and then
     * getList(); either step may be null when the JSON lacks the key.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static AddressListBean parse(String json) throws AppException {
        // Uses the static gson field inherited through NetResult. Gson returns null for an empty
        // or null input, so callers can receive null without any exception.
        try {
            return gson.fromJson(json, AddressListBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // JsonSyntaxException is unchecked, so this is the only way malformed JSON reaches
            // callers as the declared AppException.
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
         * Null when the JSON has no "list" key.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One address row. Extends NetResult because list templates bind it and it travels in Bundles.
         */
        public static class ListBean extends NetResult {
            /**
             * Every value is kept as a String except isdefault, so absent keys give null here.
             */
            private String address_id;
            private String name;
            private String mobile;
            private String province;
            private String city;
            private String country;
            private String detail;
            /**
             * A primitive int, so a missing key leaves 0 rather than null, and a non-numeric value
             * fails parsing with JsonSyntaxException.
             */
            private int isdefault;

            public String getAddress_id() {
                return address_id;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public int getIsdefault() {
                return isdefault;
            }

            public void setIsdefault(int isdefault) {
                this.isdefault = isdefault;
            }
        }
    }
}
