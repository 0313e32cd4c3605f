/*
 * Holds the parsed reply for a single order: parse runs the JSON text through the inherited gson
 * instance, which fills data with DataBean entries. Each entry carries the order's state and
 * numbers, shipping details, an optional RefundBean, an AddressBean, the goods lines, and the
 * money and time fields. Apart from the nested objects and the goods list, every value is kept as
 * the string the server sent. Callers take an entry from getData and read its parts.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for one order (/api/order/detail).
 */
public class OrderDetailBean extends NetResult {


    /**
     * Even for one order the reply is read as a list, so data must be a JSON array: an object
     * there makes Gson throw JsonSyntaxException, which parse reports as AppException.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static OrderDetailBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, OrderDetailBean.class);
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
     * Passed to the refund screen as "bean", so it and its parts are Serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * order_id and order_sn are separate strings, and nothing here relates one to the other.
         */
        private String order_id;
        /**
         * A string as sent by the server, so callers must compare it with equals; nothing here
         * maps it to a fixed set of states.
         */
        private String order_state;
        private String order_sn;
        private String express_type;
        /**
         * express_type and express_num stay null for a reply without them.
         */
        private String express_num;
        /**
         * Null when the reply has no refund object, so check it before reading status, money or
         * reason.
         */
        private RefundBean refund;
        /**
         * Null when the reply has no address object.
         */
        private AddressBean address;
        /**
         * Reuses OrderListBean's nested GoodsBean, so goods lines here parse with that class's
         * fields, and changing it changes both replies.
         */
        private List<OrderListBean.DataBean.ListBean.GoodsBean> goods;
        /**
         * postage, voucher_deduction and paid_price are strings as received, so any sum or
         * comparison needs parsing; nothing here checks that paid_price agrees with the other
         * amounts.
         */
        private String postage;
        private String voucher_deduction;
        private String paid_price;
        private String remarks;
        /**
         * create_time, pay_time and sent_time are kept as raw strings and are null whenever the
         * reply omits them.
         */
        private String create_time;
        private String pay_time;
        private String sent_time;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_state() {
            return order_state;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getExpress_type() {
            return express_type;
        }

        public void setExpress_type(String express_type) {
            this.express_type = express_type;
        }

        public String getExpress_num() {
            return express_num;
        }

        public void setExpress_num(String express_num) {
            this.express_num = express_num;
        }

        public RefundBean getRefund() {
            return refund;
        }

        public void setRefund(RefundBean refund) {
            this.refund = refund;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public List<OrderListBean.DataBean.ListBean.GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<OrderListBean.DataBean.ListBean.GoodsBean> goods) {
            this.goods = goods;
        }

        public String getPostage() {
            return postage;
        }

        public void setPostage(String postage) {
            this.postage = postage;
        }

        public String getVoucher_deduction() {
            return voucher_deduction;
        }

        public void setVoucher_deduction(String voucher_deduction) {
            this.voucher_deduction = voucher_deduction;
        }

        public String getPaid_price() {
            return paid_price;
        }

        public void setPaid_price(String paid_price) {
            this.paid_price = paid_price;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getSent_time() {
            return sent_time;
        }

        public void setSent_time(String sent_time) {
            this.sent_time = sent_time;
        }

        /**
         * Each field is a string as received; money is not parsed into a number here.
         */
        public static class RefundBean implements Serializable {
            /**
             * Compare with equals against the server's values, since it is not an enum or number.
             */
            private String status;
            private String money;
            private String reason;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }
        }

        /**
         * No method here joins the parts into one line, so callers that show a full address must
         * combine province, city, country and detail themselves.
         */
        public static class AddressBean implements Serializable {
            private String name;
            private String mobile;
            private String province;
            private String city;
            private String country;
            private String detail;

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
    }
}
