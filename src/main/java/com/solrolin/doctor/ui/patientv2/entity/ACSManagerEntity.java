/*
 * Serializable bean recording a user's ACS opening state, both raw and as display text, along with
 * the doctor and hospital ids tied to the operation and the user's own id and type. Every field is
 * a String that starts null and changes only through its setter.
 */
package com.solrolin.doctor.ui.patientv2.entity;

import java.io.Serializable;

public class ACSManagerEntity implements Serializable {

    /**
     * Stored exactly as given and not interpreted here; ACSPatientInfo.ACSInfo.isOpenACS, by
     * contrast, counts only the exact string "1" as open.
     */
    private String openAppAcs;
    private String openAppAcsDisplay;
    private String operationDoctorId;
    private String operationHospitalId;
    private String userId;
    private String userType;

    public String getOpenAppAcs() {
        return openAppAcs;
    }

    public void setOpenAppAcs(String openAppAcs) {
        this.openAppAcs = openAppAcs;
    }

    public String getOpenAppAcsDisplay() {
        return openAppAcsDisplay;
    }

    public void setOpenAppAcsDisplay(String openAppAcsDisplay) {
        this.openAppAcsDisplay = openAppAcsDisplay;
    }

    public String getOperationDoctorId() {
        return operationDoctorId;
    }

    public void setOperationDoctorId(String operationDoctorId) {
        this.operationDoctorId = operationDoctorId;
    }

    public String getOperationHospitalId() {
        return operationHospitalId;
    }

    public void setOperationHospitalId(String operationHospitalId) {
        this.operationHospitalId = operationHospitalId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

}
