package com.velnezo.doctor_im.entity;

import java.io.Serializable;

/**
 * A patient of the doctor as the patient pages list them (birthy in epoch milliseconds).
 */
public class PatientInfoVo implements Serializable {
    private String userId;
    private String name;
    private String sex;
    private long birthy;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public long getBirthy() {
        return birthy;
    }
}
