/*
 * Models the user's coupon reply: a data array of page objects, each with a coupon list and a page
 * count. parse passes the string to the gson member reached through NetResult, which fills fields
 * directly, so the setters are only for callers. Missing keys leave Strings and Lists null and
 * ints 0. A type mismatch, such as an object where data expects an array, becomes AppException
 * through parse.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a page of the user's coupons (/api/personal/coupon_list).
 */
public class CouponListBean extends NetResult {


    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static CouponListBean parse(String json) throws AppException {
        try {
            // Gson returns null for a null or empty string, so parse can return null without an
            // exception.
            return gson.fromJson(json, CouponListBean.class);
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

        /**
         * One coupon; status -1 and 1 are told apart by the row.
         */
        public static class ListBean extends NetResult {
            private String name;
            private String start_time;
            private String end_time;
            /**
             * The amount is text, so a caller that adds or compares amounts must parse it first.
             */
            private String money;
            /**
             * Read as an int, so a non-numeric value fails the whole parse with AppException; a
             * missing key leaves 0, which is neither -1 nor 1.
             */
            private int status;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
