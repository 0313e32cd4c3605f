/*
 * Turns the JSON text of a WeChat Pay response into objects. parse passes the string to Gson,
 * which fills data with DataBean entries holding the appid, partnerid, prepayid, package,
 * noncestr, timestamp and paySign values. All of them stay strings exactly as sent, and only
 * package gets a different Java name.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for the signed WeChat Pay request (/api/pay/wechat).
 */
public class PayWeChatBean extends NetResult {


    /**
     * Must be a JSON array. An object fails the parse, and a missing key leaves this null.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static PayWeChatBean parse(String json) throws AppException {
        try {
            // gson is inherited through NetResult, and a null json yields null rather than an
            // exception.
            return gson.fromJson(json, PayWeChatBean.class);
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
     * The JSON key "package" is a Java keyword, so packageX carries it through @SerializedName.
     */
    public static class DataBean implements Serializable {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Only the annotation ties this field to its JSON key. Renaming packageX leaves parsing
         * unchanged, but changing "package" or removing the annotation leaves the field null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a string, so a JSON number arrives as its literal digits, e.g. 123 becomes
         * "123", with no conversion.
         */
        private String timestamp;
        private String paySign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPaySign() {
            return paySign;
        }

        public void setPaySign(String paySign) {
            this.paySign = paySign;
        }
    }
}
