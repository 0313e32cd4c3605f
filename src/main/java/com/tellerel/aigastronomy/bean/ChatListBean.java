/*
 * Turns the chat-list response text into objects: parse gives the whole string to Gson, which
 * fills data with DataBean entries. Each DataBean holds a list of ListBean conversation rows that
 * carry a nickname. The accessors only store and return what Gson set.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for the private-letter (chat) list (/api/chat/list).
 */
public class ChatListBean extends NetResult {


    /**
     * Declared as a list, so the JSON "data" must be an array. An object there makes Gson throw
     * JsonSyntaxException, which parse rethrows as an AppException.
     */
    private List<DataBean> data;


    public static ChatListBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, ChatListBean.class);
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

        /**
         * One conversation row.
         */
        public static class ListBean extends NetResult {
            private String nickname;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
