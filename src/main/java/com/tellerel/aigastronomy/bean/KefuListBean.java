/*
 * Parses the list of customer-service agents: Gson fills data with DataBean entries, each holding
 * an agent's id, nickname, headimage and baichuan_user. parse is the entry point, and the
 * accessors only hold the values.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for the customer-service agents (/api/Chat/customer_service).
 */
public class KefuListBean extends NetResult {


    private List<DataBean> data;


    /**
     * Called on the raw response text. A JsonSyntaxException is printed, then rethrown as
     * AppException.json(e), while a null string yields null.
     */
    public static KefuListBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, KefuListBean.class);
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
        private String nickname;
        private String headimage;
        /**
         * Keeps its underscore because Gson matches it to the JSON key baichuan_user. Renaming it
         * to camel case would leave it null after parsing.
         */
        private String baichuan_user;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public String getBaichuan_user() {
            return baichuan_user;
        }

        public void setBaichuan_user(String baichuan_user) {
            this.baichuan_user = baichuan_user;
        }
    }
}
