/*
 * Holds three family-doctor status codes, each with a getter and setter. Two codes are Strings and
 * fdStatus is an int, so compare each by its own type, for instance fdStatus == 200 but
 * "200".equals(getHospFdDocStatus()).
 */
package com.solrolin.doctor.ui.homemvp.entity;

public class FDQStatus {

    /**
     * docFdStatus : 100
     * fdStatus : 200
     * hospFdDocStatus : 300
     */

    private String docFdStatus;
    /**
     * Defaults to 0 when never set, which is neither of the 200 or 300 results described on its
     * getter.
     */
    private int fdStatus;
    private String hospFdDocStatus;

    /**
     * 是否开通家庭医生服务
     */
    public String getDocFdStatus() {
        return docFdStatus;
    }

    /**
     * 当前用户是否存在待签约的家庭医生，有则返回200，无则返回300
     */
    public int getFdStatus() {
        return fdStatus;
    }

    /**
     * 当前用户所属医院是否开通家庭医生服务有则返回200，无则返回300
     */
    public String getHospFdDocStatus() {
        return hospFdDocStatus;
    }

    public void setDocFdStatus(String docFdStatus) {
        this.docFdStatus = docFdStatus;
    }

    public void setFdStatus(int fdStatus) {
        this.fdStatus = fdStatus;
    }

    public void setHospFdDocStatus(String hospFdDocStatus) {
        this.hospFdDocStatus = hospFdDocStatus;
    }
}
