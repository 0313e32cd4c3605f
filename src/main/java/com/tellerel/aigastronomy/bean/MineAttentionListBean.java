/*
 * Holds one page of the accounts the current user follows: parse gives the JSON text to the
 * inherited gson instance, which fills data with DataBean entries. Each entry pairs a list of
 * ListBean rows with the page count. Callers call getData, then getList for the rows and
 * getTotal_page to decide whether more pages exist.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a page of users the current user follows (/api/personal/attention_list).
 */
public class MineAttentionListBean extends NetResult {


    /**
     * The data key must be a JSON array for Gson to fill this list; an absent key leaves it null.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static MineAttentionListBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, MineAttentionListBean.class);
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
        /**
         * Reads 0 when the JSON omits total_page, so a missing count looks the same as a reported
         * zero.
         */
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
         * Extends NetResult, so Gson also fills any NetResult fields whose keys appear on a row.
         */
        public static class ListBean extends NetResult {
            private String id;
            private String headimage;
            private String nickname;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getHeadimage() {
                return headimage;
            }

            public void setHeadimage(String headimage) {
                this.headimage = headimage;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
