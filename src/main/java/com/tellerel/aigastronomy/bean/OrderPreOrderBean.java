/*
 * Turns the JSON text of an order preview into objects. parse passes the string to Gson, which
 * fills data with DataBean entries carrying the amounts, the delivery address, the product lines
 * and the vouchers. Unlike the order list, the totals are typed numbers that Gson converts while
 * parsing, while the address and voucher fields stay raw strings. The product lines reuse
 * OrderListBean's GoodsBean class, which ties the shape of the two responses together.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for the order preview before placing it (/api/order/preOrder).
 */
public class OrderPreOrderBean extends NetResult {


    /**
     * Must be a JSON array in the response. An object here makes the parse fail, and a missing key
     * leaves this null.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static OrderPreOrderBean parse(String json) throws AppException {
        try {
            // gson is inherited through NetResult, and passing a null json yields null instead of
            // a bean.
            return gson.fromJson(json, OrderPreOrderBean.class);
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
         * Primitive fields default to 0 when their key is missing, so a zero postage cannot be
         * told apart from an absent one. Gson also reads a quoted number, so "8.00" becomes 8.0.
         * Text that is not a number fails with JsonSyntaxException, which parse turns into
         * AppException.
         */
        private double postage;
        private double productTotalPrice;
        /**
         * Because this is an int, a fractional value such as 2.5 fails the whole parse instead of
         * being truncated to 2.
         */
        private int totalCount;
        /**
         * A single object rather than a list. It is null when the key is missing or the JSON value
         * is null.
         */
        private AddressBean address;
        /**
         * Typed with OrderListBean's GoodsBean, so each product's JSON keys must match that
         * class's fields (goodsid, image, name, spec_name, price, count). Gson drops any other
         * keys.
         */
        private List<OrderListBean.DataBean.ListBean.GoodsBean> products;
        /**
         * An empty array gives an empty list and a missing key gives null, so callers must handle
         * both before showing vouchers.
         */
        private List<VoucherBean> voucher;

        public double getPostage() {
            return postage;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public double getProductTotalPrice() {
            return productTotalPrice;
        }

        public void setProductTotalPrice(double productTotalPrice) {
            this.productTotalPrice = productTotalPrice;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public List<OrderListBean.DataBean.ListBean.GoodsBean> getProducts() {
            return products;
        }

        public void setProducts(List<OrderListBean.DataBean.ListBean.GoodsBean> products) {
            this.products = products;
        }

        public List<VoucherBean> getVoucher() {
            return voucher;
        }

        public void setVoucher(List<VoucherBean> voucher) {
            this.voucher = voucher;
        }

        public static class AddressBean implements Serializable {
            private String address_id;
            private String name;
            private String mobile;
            private String province;
            private String city;
            private String country;
            private String detail;

            public String getAddress_id() {
                return address_id;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }
        }

        public static class VoucherBean implements Serializable {
            private String voucher_id;
            private String name;
            /**
             * money is a string, unlike the numeric totals above, so the caller must parse it
             * before combining it with productTotalPrice; for example "5" against 30.0 gives 25.0.
             */
            private String money;

            public String getVoucher_id() {
                return voucher_id;
            }

            public void setVoucher_id(String voucher_id) {
                this.voucher_id = voucher_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
