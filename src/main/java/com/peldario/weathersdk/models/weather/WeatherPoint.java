/*
 * Fields shared by Currently, DataHour and DataDay. Gson fills them from the forecast JSON and
 * writes them back into the WEATHER_ENTITY row's JSON. All numeric fields are primitives, so a key
 * missing from the JSON reads as 0 and cannot be told apart from a real zero. The id required by
 * Keyed is transient and never serialized.
 */
package com.peldario.weathersdk.models.weather;

import com.peldario.weathersdk.models.KeyOnlyDao;

/**
 * The values that the current conditions, an hour and a day of the forecast share (fractions 0..1, time in epoch seconds).
 */
public class WeatherPoint implements KeyOnlyDao.Keyed {
    /**
     * Transient, so Gson neither writes nor reads it; it stays null after a load.
     */
    private transient Long id;
    /**
     * Epoch seconds, unlike WeatherEntity.updated in milliseconds; 1500000000 here equals
     * 1500000000000 there.
     */
    private long time;
    private String summary;
    private String icon;
    private double precipIntensity;
    /**
     * A fraction, so 0.3 means a 30% chance; multiply by 100 for a percentage.
     */
    private double precipProbability;
    /**
     * Null when no precipitation type is given in the JSON.
     */
    private String precipType;
    private double dewPoint;
    /**
     * Also a fraction from 0 to 1, like cloudCover.
     */
    private double humidity;
    private double pressure;
    private double windSpeed;
    /**
     * A double, so fractional bearings from the JSON are kept as given.
     */
    private double windBearing;
    private double cloudCover;
    private double uvIndex;
    private double visibility;
    private double ozone;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    public double getPrecipIntensity() {
        return precipIntensity;
    }

    public void setPrecipIntensity(double precipIntensity) {
        this.precipIntensity = precipIntensity;
    }

    public double getPrecipProbability() {
        return precipProbability;
    }

    public void setPrecipProbability(double precipProbability) {
        this.precipProbability = precipProbability;
    }

    public String getPrecipType() {
        return precipType;
    }

    public void setPrecipType(String precipType) {
        this.precipType = precipType;
    }

    public double getDewPoint() {
        return dewPoint;
    }

    public void setDewPoint(double dewPoint) {
        this.dewPoint = dewPoint;
    }

    public double getHumidity() {
        return humidity;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public double getWindBearing() {
        return windBearing;
    }

    public void setWindBearing(double windBearing) {
        this.windBearing = windBearing;
    }

    public double getCloudCover() {
        return cloudCover;
    }

    public void setCloudCover(double cloudCover) {
        this.cloudCover = cloudCover;
    }

    public double getUvIndex() {
        return uvIndex;
    }

    public void setUvIndex(double uvIndex) {
        this.uvIndex = uvIndex;
    }

    public double getVisibility() {
        return visibility;
    }

    public void setVisibility(double visibility) {
        this.visibility = visibility;
    }

    public double getOzone() {
        return ozone;
    }

    public void setOzone(double ozone) {
        this.ozone = ozone;
    }
}
