package com.zenvorio.xbb.entity;

/**
 * Gson-mapped weather reply for a location: the district it lies in and its temperature.
 */
public class RegionWeather {

    private String district;
    private String temperature;

    public String getDistrict() {
        return district;
    }

    public String getTemperature() {
        return temperature;
    }
}
