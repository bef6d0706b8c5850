/*
 * Pairs a docId with a list of Checker entries, set through the constructor; the list is kept as
 * given, without copying or filtering, so entries whose chargeNull is true stay in it.
 */
package com.solrolin.doctor.ui.loginmvp.entity;

import java.io.Serializable;
import java.util.List;

public class Parameter implements Serializable {
    private String docId;
    private List<Checker> certificateImages;

    public Parameter(String docId, List<Checker> certificateImages) {
        this.docId = docId;
        this.certificateImages = certificateImages;
    }

    public List<Checker> getCertificateImages() {
        return certificateImages;
    }

    public String getDocId() {
        return docId;
    }

    public void setCertificateImages(List<Checker> certificateImages) {
        this.certificateImages = certificateImages;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }
}
