package com.selrelin.weather.bean;

import java.util.List;

/**
 * A backend answer that carries a list.
 */
public class ListDataBean<T> {
    private List<T> data;

    /**
     * Returns the list itself, not a copy; it may be null.
     */
    public List<T> getData() {
        return data;
    }
}
