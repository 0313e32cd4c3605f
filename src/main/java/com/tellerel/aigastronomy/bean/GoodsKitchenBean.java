/*
 * Maps one page of category goods from JSON: parse runs Gson, and each DataBean in data combines a
 * single featured GoodsTopBean, a list of ListBean goods rows and an int count. The featured item
 * and the rows share id, name, des and price. The featured one reads its picture from top_image
 * while rows read theirs from image, so the two image keys are not interchangeable. Nothing here
 * pages or computes; count and the list are whatever the server sent.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a page of goods in one shop category, with its featured goods (/api/goods/kitchen).
 */
public class GoodsKitchenBean extends NetResult {


    /**
     * data must be a JSON array; a missing key leaves it null.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static GoodsKitchenBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, GoodsKitchenBean.class);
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
         * goods_top is one object, not a list; if absent it stays null while list and count can
         * still be filled.
         */
        private GoodsTopBean goods_top;
        private List<ListBean> list;
        /**
         * count is an int read from the JSON, and nothing ties it to list.size(), so a list of 10
         * rows and a count of 0 can coexist when the key is missing.
         */
        private int count;

        public GoodsTopBean getGoods_top() {
            return goods_top;
        }

        public void setGoods_top(GoodsTopBean goods_top) {
            this.goods_top = goods_top;
        }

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

        public static class GoodsTopBean implements Serializable {
            private String id;
            private String name;
            private String des;
            /**
             * price is a String, so a JSON number like 9.9 arrives as "9.9" exactly as written,
             * with no numeric conversion.
             */
            private String price;
            private String top_image;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTop_image() {
                return top_image;
            }

            public void setTop_image(String top_image) {
                this.top_image = top_image;
            }
        }

        /**
         * Plain goods row; unlike the ListBean types in FoodsKnowledgeListBean and
         * GoodsEvaluationListBean, it implements Serializable directly instead of extending
         * NetResult.
         */
        public static class ListBean implements Serializable {
            private String id;
            private String image;
            private String name;
            private String des;
            private String price;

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

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
