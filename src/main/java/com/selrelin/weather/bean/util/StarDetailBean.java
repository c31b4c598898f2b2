/*
 * Holds the fortune answer that Gson maps from the API's JSON. Only the nested result object is
 * read, and SpDefine keeps that object as the stored horoscope.
 */
package com.selrelin.weather.bean.util;

/**
 * A star sign's fortune for today.
 */
public class StarDetailBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String astroid;
        private String astroname;
        private String date;
        private String summary;

        public String getAstroname() {
            return astroname;
        }

        public String getDate() {
            return date;
        }

        /**
         * The one setter, so a caller can replace the date that Gson read before the result is
         * stored.
         */
        public void setDate(String date) {
            this.date = date;
        }

        public String getSummary() {
            return summary;
        }
    }
}
