package com.selrelin.weather.bean.util;

import java.util.List;

/**
 * The twelve star signs.
 */
public class StarBean {
    /**
     * WeatherDefine.getStar fills this with Gson, so field names must match the answer's keys.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The id that getStarDetail takes to fetch this sign's fortune.
         */
        private String astroid;
        private String astroname;
        /** The days of the year that the sign covers. */
        private String date;

        public String getAstroid() {
            return astroid;
        }

        public String getAstroname() {
            return astroname;
        }

        public String getDate() {
            return date;
        }
    }
}
