/*
 * Describes the JSON of the user-profile response so that Gson can fill it. parse produces a
 * UserInfomationBean whose data list carries DataBean profile entries: avatar, nickname, body
 * measures, activity level, food preferences and one int flag. Every measure and choice is kept as
 * text exactly as sent. Nothing here parses numbers or checks values, so whatever the server sends
 * reaches the screens unchanged.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for the user's profile (/api/personal/userInfomation); passed to the edit screen as "bean".
 */
public class UserInfomationBean extends NetResult {


    /**
     * Profile entries from the JSON "data" array; null when the key is missing, so callers must
     * check it before reading index 0.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static UserInfomationBean parse(String json) throws AppException {
        try {
            // gson is the static instance reached through NetResult; a null input returns null
            // rather than throwing.
            return gson.fromJson(json, UserInfomationBean.class);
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
         * Avatar reference as sent; it may be null when the key is absent.
         */
        private String headimage;
        private String nickname;
        private String sex;
        /**
         * age, height and weight are strings, so decimals or extra text pass through, and anyone
         * needing numbers must parse and handle failures themselves.
         */
        private String age;
        private String height;
        private String weight;
        /**
         * physical_activity through taste hold the server's text choices with no validation or
         * mapping here.
         */
        private String physical_activity;
        private String like_dish;
        private String dish_type;
        private String figure;
        private String taste;
        /**
         * The only numeric field: an int that Gson leaves at 0 when the key is absent.
         */
        private int is_perfect;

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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getPhysical_activity() {
            return physical_activity;
        }

        public void setPhysical_activity(String physical_activity) {
            this.physical_activity = physical_activity;
        }

        public String getLike_dish() {
            return like_dish;
        }

        public void setLike_dish(String like_dish) {
            this.like_dish = like_dish;
        }

        public String getDish_type() {
            return dish_type;
        }

        public void setDish_type(String dish_type) {
            this.dish_type = dish_type;
        }

        public String getFigure() {
            return figure;
        }

        public void setFigure(String figure) {
            this.figure = figure;
        }

        public String getTaste() {
            return taste;
        }

        public void setTaste(String taste) {
            this.taste = taste;
        }

        public int getIs_perfect() {
            return is_perfect;
        }

        public void setIs_perfect(int is_perfect) {
            this.is_perfect = is_perfect;
        }
    }
}
