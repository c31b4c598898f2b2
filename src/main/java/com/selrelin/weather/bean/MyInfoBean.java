package com.selrelin.weather.bean;

/**
 * The user's info from the backend.
 */
public class MyInfoBean {
    /**
     * SpDefine stores this bean as JSON, so renaming a field changes its stored key.
     */
    private double withdrawable;
    private String headimg;

    public double getWithdrawable() {
        return withdrawable;
    }

    public String getHeadimg() {
        return headimg;
    }
}
