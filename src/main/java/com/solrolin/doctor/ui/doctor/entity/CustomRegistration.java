/*
 * Holds a registration type, a count and a time range, plus an optional date entity set separately
 * from construction.
 */
package com.solrolin.doctor.ui.doctor.entity;

import utils.DateUtils;

public class CustomRegistration {

    public int type;
    public int registrationCount;
    public String useStartTime;
    public String useEndTime;

    private DateUtils.DatesEntity de;

    public DateUtils.DatesEntity getDe() {
        return de;
    }

    public void setDe(DateUtils.DatesEntity de) {
        this.de = de;
    }

    /**
     * The single time argument fills both useStartTime and useEndTime, and de stays null until
     * setDe is called.
     */
    public CustomRegistration(int type, int count, String time) {
        this.type = type;
        this.registrationCount = count;
        this.useStartTime = time;
        this.useEndTime = time;
    }

}
