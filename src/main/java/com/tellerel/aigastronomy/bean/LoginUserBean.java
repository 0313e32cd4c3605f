/*
 * Holds the parsed reply of a password login: parse hands the JSON text to the inherited gson
 * instance, which fills data with DataBean entries holding access and refresh tokens, a timestamp
 * and a nested UserBean. To reach the account, callers call getData, pick an entry, then call
 * getUser. The shape matches LoginOtherBean except that UserBean here has no is_perfect field. A
 * reply carrying that key therefore parses without error, and Gson simply drops the value.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a password login (/api/Login/login).
 */
public class LoginUserBean extends NetResult {


    /**
     * Must arrive as a JSON array: an object in its place makes Gson throw JsonSyntaxException,
     * which parse surfaces as AppException. A missing key leaves it null.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static LoginUserBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, LoginUserBean.class);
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
         * Both tokens and the timestamp stay null when the reply omits them; nothing here checks
         * that a login actually returned them.
         */
        private String access_token;
        private String refresh_token;
        private String timestamp;
        /**
         * Null unless the reply holds a user object, so callers must check it before reading
         * account fields.
         */
        private UserBean user;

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

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Serializable like its parent, so it can travel inside the outer DataBean through Java
         * serialization.
         */
        public static class UserBean implements Serializable {
            private String userId;
            private String nickname;
            /**
             * The three is_ flags and is_login_type are strings, so compare them with equals
             * against the values the server sends.
             */
            private String is_qq;
            private String is_wx;
            private String is_wb;
            private String is_login_type;
            private String mobile;
            /**
             * baichuan_user and baichuan_password are carried exactly as received, with no
             * transformation in this class.
             */
            private String baichuan_user;
            private String baichuan_password;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getIs_qq() {
                return is_qq;
            }

            public void setIs_qq(String is_qq) {
                this.is_qq = is_qq;
            }

            public String getIs_wx() {
                return is_wx;
            }

            public void setIs_wx(String is_wx) {
                this.is_wx = is_wx;
            }

            public String getIs_wb() {
                return is_wb;
            }

            public void setIs_wb(String is_wb) {
                this.is_wb = is_wb;
            }

            public String getIs_login_type() {
                return is_login_type;
            }

            public void setIs_login_type(String is_login_type) {
                this.is_login_type = is_login_type;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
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
        }
    }
}
