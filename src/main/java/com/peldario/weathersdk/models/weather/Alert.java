/*
 * A weather alert that Gson fills from the forecast JSON and writes back into the WEATHER_ENTITY
 * row's JSON as an element of WeatherEntity.alerts; Keyed gives it an id that is never serialized.
 */
package com.peldario.weathersdk.models.weather;

import com.peldario.weathersdk.models.KeyOnlyDao;

/**
 * A weather alert for the place (times in epoch seconds).
 */
public class Alert implements KeyOnlyDao.Keyed {
    /**
     * Transient, so Gson neither writes nor reads it; the id set here does not survive a store and
     * load through the JSON column.
     */
    private transient Long id;
    private String title;
    private String severity;
    /**
     * A long, so epoch-second values beyond the int range still fit.
     */
    private long time;
    private long expires;
    /**
     * Null when the JSON lacks the key; the same holds for every String field here.
     */
    private String description;
    private String uri;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
