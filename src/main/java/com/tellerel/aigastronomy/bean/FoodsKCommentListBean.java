/*
 * Deserializes a comment-list response with Gson: parse turns the raw JSON text into this object,
 * whose data array holds DataBean pages. Each page has a list of top-level comments and an int
 * count. Every comment (ListBean) carries its author, text, like fields and reply children, and
 * the children reuse the reply type nested in DetailCommentListBean, so both beans share one reply
 * shape. The beans are plain holders with no logic, so keys absent from the JSON leave null
 * references and zero ints.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a page of comments on a food-knowledge article (/api/foods_knowledge/comment/list).
 */
public class FoodsKCommentListBean extends NetResult {


    /**
     * Declared as a list, so the response's data must be a JSON array; if the server sends an
     * object there, Gson fails with JsonSyntaxException before any DataBean is built.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static FoodsKCommentListBean parse(String json) throws AppException {
        try {
            // Gson fills the private fields by reflection, so no setter runs during parsing; a
            // null json argument makes fromJson return null instead of throwing.
            return gson.fromJson(json, FoodsKCommentListBean.class);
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
         * count is read from the JSON and nothing ties it to list.size(); a missing or null value
         * leaves it 0.
         */
        private int count;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public static class ListBean implements Serializable {
            private String id;
            private String fk_id;
            private String mem_avatar;
            private String mem_name;
            private String content;
            private String create_time;
            private int thumb_num;
            /**
             * An int flag read straight from the JSON; a numeric string such as "1" also parses,
             * while a non-numeric string makes the whole parse fail.
             */
            private int is_thumb;
            private int children_num;
            /**
             * Each child is built from the reply type of DetailCommentListBean; Java serialization
             * of a ListBean also writes these children, so it works only when that type is
             * Serializable.
             */
            private List<DetailCommentListBean.DataBean.ListBean.ReplyCommentListBean> children;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFk_id() {
                return fk_id;
            }

            public void setFk_id(String fk_id) {
                this.fk_id = fk_id;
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

            public int getThumb_num() {
                return thumb_num;
            }

            public void setThumb_num(int thumb_num) {
                this.thumb_num = thumb_num;
            }

            public int getIs_thumb() {
                return is_thumb;
            }

            public void setIs_thumb(int is_thumb) {
                this.is_thumb = is_thumb;
            }

            public int getChildren_num() {
                return children_num;
            }

            public void setChildren_num(int children_num) {
                this.children_num = children_num;
            }

            public List<DetailCommentListBean.DataBean.ListBean.ReplyCommentListBean> getChildren() {
                return children;
            }

            public void setChildren(List<DetailCommentListBean.DataBean.ListBean.ReplyCommentListBean> children) {
                this.children = children;
            }
        }
    }
}
