package com.selrelin.weather.bean;

/**
 * An air-quality monitoring site.
 */
public class AllCityAqiBean {
    /**
     * SpDefine stores and reads these fields with Gson, by field name.
     */
    private String name;
    private String city;
}
