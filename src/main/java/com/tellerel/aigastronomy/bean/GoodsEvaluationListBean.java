/*
 * Maps one page of goods reviews from JSON: parse runs Gson, data holds DataBean wrappers, and
 * each wrapper's list holds ListBean reviews with avatar, nickname, text, time and image list. The
 * review fields mirror GoodsDetailBean's single CommentBean, but here the reviews come as an
 * array.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a page of goods reviews (/api/goods/comment).
 */
public class GoodsEvaluationListBean extends NetResult {


    /**
     * Must be a JSON array in the response; a missing data key leaves it null.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static GoodsEvaluationListBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, GoodsEvaluationListBean.class);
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
        /**
         * No count is declared here, so a total sent by the server, if present, is dropped by
         * Gson.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Extends NetResult, so each review row also receives any non-static NetResult fields from
         * matching JSON keys.
         */
        public static class ListBean extends NetResult {
            private String headimage;
            private String nickname;
            private String content;
            private String create_time;
            /**
             * A review without an images key keeps null here, not an empty list, so loops over it
             * need a null check.
             */
            private List<String> images;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }
        }
    }
}
