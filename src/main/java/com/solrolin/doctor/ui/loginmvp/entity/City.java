package com.solrolin.doctor.ui.loginmvp.entity;

import java.io.Serializable;

/**
 * One city of ChoiceCityActivity's list: its name from the city JSON, the letter of its group and
 * whether it opens that group in the list.
 */
public class City implements Serializable {
    private String city;
    private String firstName;
    private boolean needFF;

    public String getCity() {
        return city;
    }

    public String getFirstName() {
        return firstName;
    }

    public boolean isNeedFF() {
        return needFF;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setNeedFF(boolean needFF) {
        this.needFF = needFF;
    }
}
