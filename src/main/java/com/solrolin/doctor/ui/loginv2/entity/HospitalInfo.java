package com.solrolin.doctor.ui.loginv2.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One hospital of base/inform/find with the names of its departments. A hospital typed in by
 * hand has a name and no id (a team of one's own).
 */
public class HospitalInfo implements Serializable {
    private String hospitalId;
    private String hospitalName;
    private List<String> departmentName;

    public List<String> getDepartmentName() {
        return departmentName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setDepartmentName(List<String> departmentName) {
        this.departmentName = departmentName;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
