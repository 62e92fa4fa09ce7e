/*
 * Current conditions: adds actual and apparent temperature to the shared WeatherPoint fields;
 * DataHour extends this class, so each forecast hour carries the same two values.
 */
package com.peldario.weathersdk.models.weather;

/**
 * Conditions now (temperatures in °F, fractions 0..1, time in epoch seconds).
 */
public class Currently extends WeatherPoint {
    /**
     * Primitive, so a key missing from the JSON reads as 0.0, the same as a real 0 °F.
     */
    private double temperature;
    private double apparentTemperature;

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getApparentTemperature() {
        return apparentTemperature;
    }

    public void setApparentTemperature(double apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }
}
