/*
 * Plain data holder for one hospital's settings: several status flags and counters plus the
 * hospital id, read and written through getters and setters. The int fields default to 0 when
 * never set, so a missing value cannot be told apart from a real zero.
 */
package com.solrolin.doctor.ui.homemvp.entity;

public class ACSSettingInfo {
    private int acsStatus;
    private int fdStatus;
    private int flowUpCount;
    private String hospitalId;
    private int operationCount;
    private int status;
    private int userCount;

    /**
     * A non-static inner class, so each instance belongs to an enclosing ACSSettingInfo. Its
     * fields are private, and nothing here reads or writes them.
     */
    public class HospInfo {
        private String address;
        private String institutionName;
        private String linkerName;
        private String linkphone;
        private String logoUrl;
        private String name;
    }

    public int getAcsStatus() {
        return acsStatus;
    }

    public int getFdStatus() {
        return fdStatus;
    }

    public int getFlowUpCount() {
        return flowUpCount;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public int getOperationCount() {
        return operationCount;
    }

    public int getStatus() {
        return status;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setAcsStatus(int acsStatus) {
        this.acsStatus = acsStatus;
    }

    public void setFdStatus(int fdStatus) {
        this.fdStatus = fdStatus;
    }

    public void setFlowUpCount(int flowUpCount) {
        this.flowUpCount = flowUpCount;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setOperationCount(int operationCount) {
        this.operationCount = operationCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
