/*
 * Models the comments reply for a food-circle post. It is a data array of page objects, each with
 * a comment list and a total, and each comment carries a nested list of replies. parse passes the
 * string to the gson member reached through NetResult, which fills fields by name, so the setters
 * matter only to callers. Missing keys leave Strings and Lists null and ints 0. A shape mismatch
 * anywhere in the tree, such as an object where a list is declared, fails the whole parse as
 * AppException.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a page of comments on a food-circle post (/api/circle/comment_list).
 */
public class DetailCommentListBean extends NetResult {


    /**
     * Must be a JSON array; an empty array gives an empty list, an absent key gives null.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static DetailCommentListBean parse(String json) throws AppException {
        try {
            // A null or empty string makes Gson return null instead of throwing, so parse may
            // return null.
            return gson.fromJson(json, DetailCommentListBean.class);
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
         * The count key here is total, not total_page as in the feed beans; renaming this field to
         * match them would stop Gson filling it and leave 0.
         */
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One comment; travels in Bundles as "bean".
         */
        public static class ListBean implements Serializable {
            private String id;
            private String c_id;
            private String mem_avatar;
            private String mem_name;
            private String content;
            private String create_time;
            /**
             * like_number and is_like are ints, so a non-numeric value in either fails the whole
             * page, and a missing key reads as 0.
             */
            private int like_number;
            private int is_like;
            /**
             * Read from its own key and never computed from reply_comment_list, so the two can
             * differ; a displayed reply count comes from this field.
             */
            private int reply_count;
            /**
             * Nested array of ReplyCommentListBean, each holding only id, author name and text;
             * null when the key is missing.
             */
            private List<ReplyCommentListBean> reply_comment_list;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getC_id() {
                return c_id;
            }

            public void setC_id(String c_id) {
                this.c_id = c_id;
            }

            public String getMem_avatar() {
                return mem_avatar;
            }

            public void setMem_avatar(String mem_avatar) {
                this.mem_avatar = mem_avatar;
            }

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

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public int getLike_number() {
                return like_number;
            }

            public void setLike_number(int like_number) {
                this.like_number = like_number;
            }

            public int getIs_like() {
                return is_like;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }

            public int getReply_count() {
                return reply_count;
            }

            public void setReply_count(int reply_count) {
                this.reply_count = reply_count;
            }

            public List<ReplyCommentListBean> getReply_comment_list() {
                return reply_comment_list;
            }

            public void setReply_comment_list(List<ReplyCommentListBean> reply_comment_list) {
                this.reply_comment_list = reply_comment_list;
            }

            public static class ReplyCommentListBean implements Serializable {
                private String id;
                private String mem_name;
                private String content;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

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
    }
}
