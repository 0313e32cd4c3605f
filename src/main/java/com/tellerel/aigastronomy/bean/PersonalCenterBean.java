/*
 * Turns the JSON text of the personal centre response into objects. parse hands the string to
 * Gson, which fills data with DataBean entries holding the user's head image, background,
 * nickname, attention and fan counts, and tel, all kept as strings.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for the personal centre (/api/personal/personal_center).
 */
public class PersonalCenterBean extends NetResult {


    /**
     * Must be a JSON array. An object fails the parse, and a missing key leaves this null.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static PersonalCenterBean parse(String json) throws AppException {
        try {
            // gson is inherited through NetResult, and passing a null json makes this return null.
            return gson.fromJson(json, PersonalCenterBean.class);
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
        private String nickname;
        private String background;
        /**
         * The counts are strings, and Gson also accepts a JSON number here, so 12 is stored as
         * "12". Callers must parse it before doing arithmetic.
         */
        private String attention_count;
        private String fans_count;
        /**
         * Null when the key is missing, and nothing here checks its format.
         */
        private String tel;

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

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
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

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
