package com.zenvorio.xbb.entity;

import java.util.List;

/**
 * One province of assets/province.json with its cities, each with its districts.
 */
public class ProvinceInfo {

    private String name;
    private List<City> cityList;

    public String getName() {
        return name;
    }

    public List<City> getCityList() {
        return cityList;
    }

    /**
     * The picker shows a province by its name.
     */
    @Override
    public String toString() {
        return name;
    }

    public static class City {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
