/*
 * Maps a goods-detail response from JSON into nested holders: parse runs Gson, data holds DataBean
 * entries, and each entry pairs a DetailBean describing the goods with a CommentBean holding one
 * review. DetailBean carries names, prices, images and two lists: OptionBean name/value pairs, and
 * SpecBean groups that are each titled and hold ListBean choices with their own id. Prices and the
 * comment count are kept as Strings while collect_goods is an int, so each field only accepts JSON
 * whose type fits it. None of the classes compute anything; they are populated by reflection and
 * read through getters.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for one goods item with its specs and latest review (/api/goods/detail).
 */
public class GoodsDetailBean extends NetResult {


    /**
     * Typed as a list, so the response's data must be a JSON array; an object there fails with
     * JsonSyntaxException before any nested bean is built.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static GoodsDetailBean parse(String json) throws AppException {
        try {
            // Gson writes straight into the private fields of every nested class, so renaming a
            // field breaks its mapping even though the getters still compile.
            return gson.fromJson(json, GoodsDetailBean.class);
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
         * detail and comment are read as JSON objects, not arrays; when the response omits comment
         * it stays null, so code reading it must check before use.
         */
        private DetailBean detail;
        private CommentBean comment;

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public CommentBean getComment() {
            return comment;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public static class DetailBean implements Serializable {
            private String id;
            private String name;
            private String des;
            private String image;
            private List<String> images;
            /**
             * price_min and price_max keep the server's text as sent: a JSON number such as 12.50
             * reads as "12.50", with no rounding or parsing into a numeric type.
             */
            private String price_min;
            private String price_max;
            /**
             * comment_num is a String even though it holds a count; Gson accepts either a JSON
             * number or a string here.
             */
            private String comment_num;
            private String content;
            /**
             * collect_goods is an int, so a missing or null value reads as 0, and a non-numeric
             * string makes the whole parse fail.
             */
            private int collect_goods;
            /**
             * option and spec are separate lists: option holds flat name/value pairs, while spec
             * holds titled groups whose entries carry ids.
             */
            private List<OptionBean> option;
            private List<SpecBean> spec;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public String getPrice_min() {
                return price_min;
            }

            public void setPrice_min(String price_min) {
                this.price_min = price_min;
            }

            public String getPrice_max() {
                return price_max;
            }

            public void setPrice_max(String price_max) {
                this.price_max = price_max;
            }

            public String getComment_num() {
                return comment_num;
            }

            public void setComment_num(String comment_num) {
                this.comment_num = comment_num;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getCollect_goods() {
                return collect_goods;
            }

            public void setCollect_goods(int collect_goods) {
                this.collect_goods = collect_goods;
            }

            public List<OptionBean> getOption() {
                return option;
            }

            public void setOption(List<OptionBean> option) {
                this.option = option;
            }

            public List<SpecBean> getSpec() {
                return spec;
            }

            public void setSpec(List<SpecBean> spec) {
                this.spec = spec;
            }

            public static class OptionBean implements Serializable {
                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            public static class SpecBean implements Serializable {
                private String title;
                /**
                 * Inner list of choices for this group; each choice pairs a title with an id.
                 */
                private List<ListBean> list;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * This ListBean is nested under SpecBean and is a different type from the list
                 * beans in other response classes, so code using it must name it through its full
                 * nesting.
                 */
                public static class ListBean implements Serializable {
                    private String title;
                    private String id;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }
                }
            }
        }

        /**
         * Holds a single review, not a list; its images field is a list of strings, and a missing
         * key leaves it null rather than empty.
         */
        public static class CommentBean implements Serializable {
            private String headimage;
            private String nickname;
            private String content;
            private String create_time;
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
