package com.peldario.weathersdk.models.weather;

/**
 * The day-by-day forecast.
 */
public class Daily extends Forecast<DataDay> {
}
