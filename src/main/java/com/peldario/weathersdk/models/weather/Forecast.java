/*
 * A forecast block with a summary, an icon and a list of points. Hourly binds T to DataHour and
 * Daily binds it to DataDay, so Gson can resolve the element type of data from the concrete
 * subclass.
 */
package com.peldario.weathersdk.models.weather;

import com.peldario.weathersdk.models.KeyOnlyDao;

import java.util.List;

/**
 * A block of the forecast: its summary, icon and data points.
 */
public class Forecast<T> implements KeyOnlyDao.Keyed {
    /**
     * Transient, so Gson neither writes nor reads it and the id does not survive the JSON column.
     */
    private transient Long id;
    private String summary;
    private String icon;
    /**
     * Null when the JSON lacks "data"; callers must check before iterating.
     */
    private List<T> data;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
