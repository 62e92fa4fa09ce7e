/*
 * The object that WeatherEntityDao stores, and is also Gson's mapping of the forecast JSON. Its
 * nested parts (currently, hourly, daily, alerts) live only inside the serialized JSON, not in
 * tables of their own. AddressRepository.saveWeather sets id and updated just before
 * insertOrReplace.
 */
package com.peldario.weathersdk.models.weather;

import java.util.List;

/**
 * The forecast of one saved place: its row id is the place's id. Fields follow the forecast JSON
 * (timezone, offset in hours, currently, hourly, daily, alerts); updated is when it was stored, in
 * epoch ms.
 */
public class WeatherEntity {
    /**
     * id and updated are transient, so Gson skips them; WeatherEntityDao keeps them in their own
     * columns and sets them after parsing.
     */
    private transient Long id;
    private transient long updated;
    private double latitude;
    private double longitude;
    private String timezone;
    /**
     * Offset from UTC in hours, for example -5.0; a double, so a zone such as +5.5 also fits.
     */
    private double offset;
    /**
     * Null when the forecast JSON lacks this block; the same holds for hourly, daily and alerts.
     */
    private Currently currently;
    private Hourly hourly;
    private Daily daily;
    /**
     * Gson fills this as a list of Alert; an Alert's id is not kept.
     */
    private List<Alert> alerts;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public Currently getCurrently() {
        return currently;
    }

    public void setCurrently(Currently currently) {
        this.currently = currently;
    }

    public Hourly getHourly() {
        return hourly;
    }

    public void setHourly(Hourly hourly) {
        this.hourly = hourly;
    }

    public Daily getDaily() {
        return daily;
    }

    public void setDaily(Daily daily) {
        this.daily = daily;
    }

    public List<Alert> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<Alert> alerts) {
        this.alerts = alerts;
    }
}
