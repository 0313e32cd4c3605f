/*
 * Parses a refreshed access token: Gson fills data with DataBean entries holding access_token,
 * refresh_token and timestamp. parse is the entry point, and nothing in this class stores or
 * applies the tokens.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a refreshed access token (/api/Oauth2/refreshToken).
 */
public class RefreshTokenBean extends NetResult {


    private List<DataBean> data;


    /**
     * On malformed text, the JsonSyntaxException is printed and rethrown as AppException.json(e),
     * so a failed refresh reaches the caller as an AppException.
     */
    public static RefreshTokenBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, RefreshTokenBean.class);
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
        private String access_token;
        private String refresh_token;
        /**
         * A String, so a numeric JSON timestamp arrives as its text form. Convert it with
         * Long.parseLong before any time arithmetic.
         */
        private String timestamp;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
