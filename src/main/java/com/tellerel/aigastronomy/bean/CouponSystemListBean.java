/*
 * Models the claimable system-coupon reply: a data array of page objects, each with a coupon list
 * and a page count. parse passes the string to the gson member reached through NetResult, and Gson
 * fills fields by name without calling the setters. Every coupon field is a String, so no coupon
 * value can fail to parse on type. Only total_page, as an int, can be rejected that way.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a page of claimable system coupons (/api/personal/system_coupon).
 */
public class CouponSystemListBean extends NetResult {


    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static CouponSystemListBean parse(String json) throws AppException {
        try {
            // Gson returns null for a null or empty string, so callers must check the result
            // before calling getData.
            return gson.fromJson(json, CouponSystemListBean.class);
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
            private String name;
            /**
             * deduction and useful_day are both text, so the caller must parse them to compute a
             * discount or an expiry from them; a missing key leaves null.
             */
            private String deduction;
            private String useful_day;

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

            public String getDeduction() {
                return deduction;
            }

            public void setDeduction(String deduction) {
                this.deduction = deduction;
            }

            public String getUseful_day() {
                return useful_day;
            }

            public void setUseful_day(String useful_day) {
                this.useful_day = useful_day;
            }
        }
    }
}
