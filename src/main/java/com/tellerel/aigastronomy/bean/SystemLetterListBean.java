/*
 * Describes the JSON of a paged system-message response so that Gson can fill it. parse turns the
 * raw text into a SystemLetterListBean, whose data list holds DataBean entries. Each entry carries
 * one page of ListBean messages and the total page count. Keys missing from the JSON leave fields
 * null, or 0 for the int.
 */
package com.tellerel.aigastronomy.bean;

import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a page of system messages (/api/personal/system_letter).
 */
public class SystemLetterListBean extends NetResult {


    /**
     * Entries from the JSON "data" array; null when the key is absent, so readers must check it
     * before taking an entry.
     */
    private List<DataBean> data;


    /**
     * Only JsonSyntaxException is turned into AppException.json, and its stack trace is printed
     * first.
     */
    public static SystemLetterListBean parse(String json) throws AppException {
        try {
            // gson is used from a static method, so it is a static field reached through
            // NetResult; a null input makes Gson return null instead of throwing.
            return gson.fromJson(json, SystemLetterListBean.class);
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
        private List<ListBean> list;
        /**
         * Stays 0 if the response omits the key.
         */
        private int total_page;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        /**
         * Extending NetResult lets messages be collected into an ArrayList<NetResult>, the list
         * type the loaders shown here build.
         */
        public static class ListBean extends NetResult {
            private String id;
            private String title;
            private String content;
            private String creatime;
            /**
             * The read flag is kept as the raw string from the JSON, not as a boolean.
             */
            private String is_read;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreatime() {
                return creatime;
            }

            public void setCreatime(String creatime) {
                this.creatime = creatime;
            }

            public String getIs_read() {
                return is_read;
            }

            public void setIs_read(String is_read) {
                this.is_read = is_read;
            }
        }
    }
}
