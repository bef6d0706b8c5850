/*
 * Describes one selectable date option with an int code, a display name, and two flags: one for
 * whether it is selected and one for whether it is shown.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

/**
 * @类描述：选择预约日期开始时间和结束时间
 */

public class AppServiceSelectDateEntity {
    private int code;
    private String name;
    private boolean isSelect;
    private boolean isShow;

    /**
     * The three-argument form always sets isShow to true, so only the four-argument form can
     * create an option that starts hidden.
     */
    public AppServiceSelectDateEntity(int code, String name, boolean isSelect) {
        this.code = code;
        this.name = name;
        this.isSelect = isSelect;
        isShow = true;
    }

    public AppServiceSelectDateEntity(int code, String name, boolean isSelect, boolean isShow) {
        this.code = code;
        this.name = name;
        this.isSelect = isSelect;
        this.isShow = isShow;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * setSelect and setShow pair with isSelect and isShow, so under JavaBean naming the properties
     * are select and show.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
