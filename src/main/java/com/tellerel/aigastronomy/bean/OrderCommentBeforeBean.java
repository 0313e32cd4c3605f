/*
 * Carries the goods of an order that still need a review, in both directions. parse turns the
 * server reply into DataBean items with id, image, name and spec_name, and once content and pics
 * are set on those same items, they serve as the review request. parse is the only JSON entry
 * point, and everything else is plain accessors.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for the goods of an order awaiting review (/api/order/comment_before); its DataBean list is also the request body of orderComment.
 */
public class OrderCommentBeforeBean extends NetResult {


    private List<DataBean> data;


    public static OrderCommentBeforeBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, OrderCommentBeforeBean.class);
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
     * content and pics (local file paths) are filled in by the review screen before orderComment.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String image;
        private String name;
        private String spec_name;
        private String content;
        /**
         * Stays null after parsing unless the server sends "pics", so code that adds a picture
         * must create the list first. setPics stores the caller's list itself, not a copy, so
         * later changes to that list show up here.
         */
        private List<String> pics;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }
    }
}
