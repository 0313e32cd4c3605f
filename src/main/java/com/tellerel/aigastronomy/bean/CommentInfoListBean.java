/*
 * Parses the replies under one circle comment: parse gives the string to Gson, which fills data
 * with DataBean replies holding the replier's mem_name and the reply content.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.util.List;

/**
 * Response wrapper for the replies of one circle comment (/api/circle/comment_info).
 */
public class CommentInfoListBean extends NetResult {


    private List<DataBean> data;


    /**
     * Malformed JSON is logged with its stack trace and rethrown as AppException.json(e), so
     * callers handle a single error type. A null string returns null instead, as Gson treats null
     * input that way.
     */
    public static CommentInfoListBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, CommentInfoListBean.class);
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
     * One reply. Extends NetResult because the list template binds it directly.
     */
    public static class DataBean extends NetResult {
        private String mem_name;
        private String content;

        public String getMem_name() {
            return mem_name;
        }

        public void setMem_name(String mem_name) {
            this.mem_name = mem_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
