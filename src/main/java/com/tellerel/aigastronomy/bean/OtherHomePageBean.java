/*
 * Turns the JSON text of another member's page into objects. parse passes the string to Gson,
 * which fills data with DataBean entries carrying the profile, the follow state, the paging total
 * and one page of posts as ListBean items. A post may carry a ForwardCircleBean for the post it
 * forwards. Profile counts stay strings, while the follow flag, the like flag, the post counters
 * and the page total are ints that Gson converts during parsing, so a non-numeric value in any of
 * them fails the whole parse.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for another user's home page with a page of their posts (/api/personal/member_info).
 */
public class OtherHomePageBean extends NetResult {


    /**
     * data must be a JSON array. An object fails the parse, and a missing key leaves this null.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static OtherHomePageBean parse(String json) throws AppException {
        // gson is inherited through NetResult, and a null json makes this return null rather than
        // throw.
        try {
            return gson.fromJson(json, OtherHomePageBean.class);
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
        private String headimage;
        private String background;
        private String nickname;
        /**
         * These two counts are strings, unlike the int counters on each post, so the caller parses
         * or formats them itself.
         */
        private String attention_count;
        private String fans_count;
        private String baichuan_user;
        private String baichuan_password;
        /**
         * Defaults to 0 when the key is missing, so an absent value looks the same as a real 0. No
         * code here checks which numbers are allowed.
         */
        private int is_follow;
        /**
         * The posts of the current page. This is null when the key is missing and an empty list
         * when the array is empty.
         */
        private List<ListBean> list;
        /**
         * A missing key gives 0 here, the same value as a response reporting no pages.
         */
        private int total_page;

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAttention_count() {
            return attention_count;
        }

        public void setAttention_count(String attention_count) {
            this.attention_count = attention_count;
        }

        public String getFans_count() {
            return fans_count;
        }

        public void setFans_count(String fans_count) {
            this.fans_count = fans_count;
        }

        public String getBaichuan_user() {
            return baichuan_user;
        }

        public void setBaichuan_user(String baichuan_user) {
            this.baichuan_user = baichuan_user;
        }

        public String getBaichuan_password() {
            return baichuan_password;
        }

        public void setBaichuan_password(String baichuan_password) {
            this.baichuan_password = baichuan_password;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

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
         * Extends NetResult, so Gson also fills any matching NetResult fields from each post
         * object.
         */
        public static class ListBean extends NetResult {
            private String id;
            private String headimage;
            private String nickname;
            private String content;
            private String creatime;
            /**
             * Null when the post has no "images" key, so callers must check it before reading the
             * size.
             */
            private List<String> images;
            private int is_like;
            /**
             * These int counters default to 0 when missing, and a fractional or non-numeric value
             * fails the parse of the whole page.
             */
            private int circle_praise_count;
            private int circle_comment_count;
            /**
             * Gson builds this only when the key holds a JSON object, and a JSON null value also
             * leaves it null.
             */
            private ForwardCircleBean forward_circle;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreatime() {
                return creatime;
            }

            public void setCreatime(String creatime) {
                this.creatime = creatime;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public int getIs_like() {
                return is_like;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }

            public int getCircle_praise_count() {
                return circle_praise_count;
            }

            public void setCircle_praise_count(int circle_praise_count) {
                this.circle_praise_count = circle_praise_count;
            }

            public int getCircle_comment_count() {
                return circle_comment_count;
            }

            public void setCircle_comment_count(int circle_comment_count) {
                this.circle_comment_count = circle_comment_count;
            }

            public ForwardCircleBean getForward_circle() {
                return forward_circle;
            }

            public void setForward_circle(ForwardCircleBean forward_circle) {
                this.forward_circle = forward_circle;
            }

            /**
             * The forwarded original post; null when the post is not a forward.
             */
            public static class ForwardCircleBean implements Serializable {
                private String id;
                private String nickname;
                private String content;
                /**
                 * Kept apart from the outer post's own images, and null when the forwarded object
                 * has no "images" key.
                 */
                private List<String> images;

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

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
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
}
