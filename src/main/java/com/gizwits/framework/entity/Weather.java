package com.gizwits.framework.entity;

import app.logic.pojo.WeatherInfo;

/**
 * Outdoor weather of a city, the same reply as WeatherInfo.
 */
public class Weather extends WeatherInfo {
}
