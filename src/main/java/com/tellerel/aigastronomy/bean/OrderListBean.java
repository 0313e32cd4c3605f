/*
 * Turns the JSON text of an order-list response into a tree of plain objects. parse hands the
 * whole string to Gson, which fills data with DataBean entries; each entry holds a list of
 * ListBean orders, and each order holds its GoodsBean line items. No code here converts or checks
 * values, and every order and goods field is kept as the String the server sent, so all number
 * handling falls to the caller. OrderPreOrderBean reuses the GoodsBean type for its own product
 * list.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a page of the user's orders (/api/order/list).
 */
public class OrderListBean extends NetResult {


    /**
     * Gson expects "data" to be a JSON array here. An object in that place fails the parse with
     * JsonSyntaxException, and a missing key leaves this null, so callers must check it before
     * iterating.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static OrderListBean parse(String json) throws AppException {
        try {
            // gson is not declared in this class and is inherited through NetResult. A null json
            // argument makes Gson return null, so in that case the caller gets null rather than an
            // exception.
            return gson.fromJson(json, OrderListBean.class);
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
         * Holds the orders of one data entry. It stays null when the entry has no "list" key,
         * while an empty JSON array gives an empty list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Extends NetResult, so Gson also fills any fields NetResult declares from each order
         * object whose keys match them.
         */
        public static class ListBean extends NetResult {
            private String order_id;
            private String order_sn;
            /**
             * order_state and iscomment are kept as raw strings and nothing here maps them to
             * states, so comparisons must use the exact text the server sends.
             */
            private String order_state;
            private String iscomment;
            private String total_count;
            /**
             * Gson accepts a JSON number for a String field, so a price sent as 12.5 arrives as
             * "12.5", with no rounding or formatting.
             */
            private String paid_price;
            private String pay_sn;
            /**
             * The same GoodsBean type fills OrderPreOrderBean's product list, so adding or
             * renaming a field there changes how both responses parse.
             */
            private List<GoodsBean> goods;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getOrder_state() {
                return order_state;
            }

            public void setOrder_state(String order_state) {
                this.order_state = order_state;
            }

            public String getIscomment() {
                return iscomment;
            }

            public void setIscomment(String iscomment) {
                this.iscomment = iscomment;
            }

            public String getTotal_count() {
                return total_count;
            }

            public void setTotal_count(String total_count) {
                this.total_count = total_count;
            }

            public String getPaid_price() {
                return paid_price;
            }

            public void setPaid_price(String paid_price) {
                this.paid_price = paid_price;
            }

            public String getPay_sn() {
                return pay_sn;
            }

            public void setPay_sn(String pay_sn) {
                this.pay_sn = pay_sn;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            /**
             * Implements Serializable directly, so a line item can go through Java serialization
             * on its own, apart from its order.
             */
            public static class GoodsBean implements Serializable {
                private String goodsid;
                private String image;
                private String name;
                private String spec_name;
                private String price;
                /**
                 * count and price are both strings, so a line total needs both parsed by the
                 * caller; for example "2" and "12.5" give 25.0.
                 */
                private String count;

                public String getGoodsid() {
                    return goodsid;
                }

                public void setGoodsid(String goodsid) {
                    this.goodsid = goodsid;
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

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getCount() {
                    return count;
                }

                public void setCount(String count) {
                    this.count = count;
                }
            }
        }
    }
}
