/*
 * Pairs a DoctorInfo under userInfo with a NIMInfo under member; both are null until set, and
 * setters keep the given objects.
 */
package com.solrolin.doctor.ui.loginmvp.entity;

import java.io.Serializable;

public class LoginInfoVo implements Serializable {
    private DoctorInfo userInfo;
    private NIMInfo member;
    public DoctorInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(DoctorInfo userInfo) {
        this.userInfo = userInfo;
    }

    public NIMInfo getMember() {
        return member;
    }

    public void setMember(NIMInfo member) {
        this.member = member;
    }
}
