/*
 * Parses the foods recognised in a photo: Gson fills data with DataBean entries carrying name,
 * calorie and probability strings, plus a check flag the screen toggles for selection. parse is
 * the entry point, and the getters and setters only hold the values.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for the foods recognised in a photo (/api/circle/foods_info).
 */
public class FoodInfoBean extends NetResult {


    private List<DataBean> data;


    public static FoodInfoBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, FoodInfoBean.class);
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
     * check is local selection state of the list, not sent by the server.
     */
    public static class DataBean implements Serializable {
        private String name;
        /**
         * Kept as a String, so a JSON number such as 120 arrives as "120". Any sum or comparison
         * must parse it first.
         */
        private String calorie;
        private String probability;
        /**
         * Gson leaves this false when the key is absent, so each parsed food then starts
         * unchecked.
         */
        private boolean check;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCalorie() {
            return calorie;
        }

        public void setCalorie(String calorie) {
            this.calorie = calorie;
        }

        public String getProbability() {
            return probability;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
