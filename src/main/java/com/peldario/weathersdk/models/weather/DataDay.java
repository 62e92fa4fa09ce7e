/*
 * One forecast day: adds sun times, moon phase and daily minimum and maximum actual and apparent
 * temperatures to the WeatherPoint fields. Daily holds a list of these, and Gson fills them from
 * the forecast JSON.
 */
package com.peldario.weathersdk.models.weather;

/**
 * One day of the forecast (temperatures in °F, times in epoch seconds).
 */
public class DataDay extends WeatherPoint {
    /**
     * Epoch seconds, the same unit as WeatherPoint.time, so the two compare directly; multiply by
     * 1000 for millisecond APIs.
     */
    private long sunriseTime;
    private long sunsetTime;
    /**
     * Primitive, so a key missing from the JSON reads as 0.0.
     */
    private double moonPhase;
    /**
     * Nothing here checks that the minimum is at or below the maximum; the setters accept any pair
     * as given.
     */
    private double temperatureMin;
    private double temperatureMax;
    /**
     * The apparent pair is kept apart from the actual pair and may differ from it either way.
     */
    private double apparentTemperatureMin;
    private double apparentTemperatureMax;

    public long getSunriseTime() {
        return sunriseTime;
    }

    public void setSunriseTime(long sunriseTime) {
        this.sunriseTime = sunriseTime;
    }

    public long getSunsetTime() {
        return sunsetTime;
    }

    public void setSunsetTime(long sunsetTime) {
        this.sunsetTime = sunsetTime;
    }

    public double getMoonPhase() {
        return moonPhase;
    }

    public void setMoonPhase(double moonPhase) {
        this.moonPhase = moonPhase;
    }

    public double getTemperatureMin() {
        return temperatureMin;
    }

    public void setTemperatureMin(double temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public double getTemperatureMax() {
        return temperatureMax;
    }

    public void setTemperatureMax(double temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public double getApparentTemperatureMin() {
        return apparentTemperatureMin;
    }

    public void setApparentTemperatureMin(double apparentTemperatureMin) {
        this.apparentTemperatureMin = apparentTemperatureMin;
    }

    public double getApparentTemperatureMax() {
        return apparentTemperatureMax;
    }

    public void setApparentTemperatureMax(double apparentTemperatureMax) {
        this.apparentTemperatureMax = apparentTemperatureMax;
    }
}
