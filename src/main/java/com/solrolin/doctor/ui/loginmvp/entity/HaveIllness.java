/*
 * Holds one illness entry in public fields read and written directly, with no accessors or checks;
 * isDelete is an Integer that may be null.
 */
package com.solrolin.doctor.ui.loginmvp.entity;

public class HaveIllness {
    public String id;
    public String clientUserId;
    public String illnessTypeId;
    public String illnessId;
    public String illnessName;
    public String detail;
    public String createTime;
    public String updateTime;
    public Integer isDelete;

    public HaveIllness(){

    }

    public HaveIllness(String illnessName){
        this.illnessName = illnessName;
    }

    /**
     * Takes illnessId first and illnessName second; both are Strings, so swapped arguments still
     * compile.
     */
    public HaveIllness(String illnessId, String illnessName) {
        this.illnessId = illnessId;
        this.illnessName = illnessName;
    }
}
