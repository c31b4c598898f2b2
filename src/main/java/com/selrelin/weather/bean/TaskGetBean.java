package com.selrelin.weather.bean;

/**
 * The reward for a reported task.
 */
public class TaskGetBean {
    /**
     * The points awarded for the reported task.
     */
    private int integral;

    public int getIntegral() {
        return integral;
    }
}
