/*
 * Holds one page of likes: parse runs the JSON text through the inherited gson instance, which
 * fills data with DataBean entries carrying a list of ListBean rows, the page count and a total.
 * Rows hold only an avatar and a nickname, with no id, so nothing in a row identifies the liking
 * account for a follow-up request.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a page of likes (/api/personal/praise_list).
 */
public class MineZanListBean extends NetResult {


    /**
     * Requires an array under the data key, otherwise parse throws AppException; a missing key
     * leaves it null.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static MineZanListBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, MineZanListBean.class);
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
        /**
         * Like total_page, reads 0 when the key is missing, so a zero does not prove the server
         * reported none.
         */
        private int total;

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

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Extends NetResult, so Gson also maps NetResult's fields on each row.
         */
        public static class ListBean extends NetResult {
            private String headimage;
            private String nickname;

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
