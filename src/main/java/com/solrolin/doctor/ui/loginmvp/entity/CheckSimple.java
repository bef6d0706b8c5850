/*
 * Bundles two independent lists, of CheckIsPass and of CheckIsPassSimple; each is null until set,
 * and the getters hand back the stored list itself, not a copy. Serializing an instance works only
 * if both lists and their elements are serializable.
 */
package com.solrolin.doctor.ui.loginmvp.entity;

import java.io.Serializable;
import java.util.List;

public class CheckSimple implements Serializable{
    private List<CheckIsPass> hospitalUserCertificates;
    private List<CheckIsPassSimple> hospitalUserCertificateSimple;

    public List<CheckIsPassSimple> getHospitalUserCertificateSimple() {
        return hospitalUserCertificateSimple;
    }

    public List<CheckIsPass> getHospitalUserCertificates() {
        return hospitalUserCertificates;
    }

    public void setHospitalUserCertificateSimple(List<CheckIsPassSimple> hospitalUserCertificateSimple) {
        this.hospitalUserCertificateSimple = hospitalUserCertificateSimple;
    }

    public void setHospitalUserCertificates(List<CheckIsPass> hospitalUserCertificates) {
        this.hospitalUserCertificates = hospitalUserCertificates;
    }
}
