package com.peldario.weathersdk.models.weather;

/**
 * The hour-by-hour forecast.
 */
public class Hourly extends Forecast<DataHour> {
}
