package com.peldario.weathersdk.models.weather;

import com.peldario.weathersdk.models.KeyOnlyDao;

import java.util.List;

/**
 * The hour-by-hour forecast.
 */
public class Hourly implements KeyOnlyDao.Keyed {
    private transient Long id;
    private String summary;
    private String icon;
    private List<DataHour> data;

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

    public List<DataHour> getData() {
        return data;
    }

    public void setData(List<DataHour> data) {
        this.data = data;
    }
}
