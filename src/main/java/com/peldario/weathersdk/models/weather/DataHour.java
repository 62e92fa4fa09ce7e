package com.peldario.weathersdk.models.weather;

/**
 * One hour of the forecast (temperatures in °F, time in epoch seconds).
 */
public class DataHour extends Currently {
}
