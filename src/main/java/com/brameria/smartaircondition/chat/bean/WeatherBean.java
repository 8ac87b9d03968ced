/*
 * Serializable weather record for an area and city, holding tem1, tem2, temNow, humidity, wind and
 * state values, a time and two url strings.
 */
package com.brameria.smartaircondition.chat.bean;

import java.io.Serializable;

public class WeatherBean implements Serializable {
    private static final long serialVersionUID = -7912179822523845207L;
    public String area;
    public String city;
    public String humidity;
    public String stateDetailed;
    /**
     * Every value here, including the tem fields and humidity, is a string, so any numeric use
     * needs parsing by the caller.
     */
    public String tem1;
    public String tem2;
    public String temNow;
    public String time;
    public String url1;
    public String url2;
    public String windDir;
    public String windState;
}
