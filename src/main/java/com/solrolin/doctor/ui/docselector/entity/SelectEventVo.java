/*
 * Serializable message pairing one DoctorInfo with a checked flag. The object keeps a reference to
 * the DoctorInfo it was given, so later changes to that doctor show through getDocInfo.
 */
package com.solrolin.doctor.ui.docselector.entity;

import java.io.Serializable;

public class SelectEventVo implements Serializable {

    private boolean isCkecked;
    private DoctorInfo docInfo;

    public SelectEventVo(DoctorInfo docInfo, boolean isCkecked) {
        this.docInfo = docInfo;
        this.isCkecked = isCkecked;
    }

    public DoctorInfo getDocInfo() {
        return docInfo;
    }

    public boolean isCkecked() {
        return isCkecked;
    }

    public void setCkecked(boolean ckecked) {
        isCkecked = ckecked;
    }

    public void setDocInfo(DoctorInfo docInfo) {
        this.docInfo = docInfo;
    }
}
