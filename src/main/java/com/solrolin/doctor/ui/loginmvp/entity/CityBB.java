/*
 * Pairs a cityFirstName string with a list of City; the constructor and setter keep the given list
 * reference itself, so later changes to that list show here, and there is no no-argument
 * constructor.
 */
package com.solrolin.doctor.ui.loginmvp.entity;

import java.util.List;

public class CityBB {
    private String cityFirstName;
    private List<City> cityList;

    public CityBB(String cityFirstName, List<City> cityList) {
        this.cityFirstName = cityFirstName;
        this.cityList = cityList;
    }

    public String getCityFirstName() {
        return cityFirstName;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityFirstName(String cityFirstName) {
        this.cityFirstName = cityFirstName;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
