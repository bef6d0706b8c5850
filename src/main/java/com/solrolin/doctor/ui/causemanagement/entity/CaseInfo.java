/*
 * Serializable record of one case item. It holds the case, symptom and item IDs, a symptom name,
 * an image link and a raw integer status, which getStatus turns into a CauseStatus constant by
 * matching that constant's code field.
 */
package com.solrolin.doctor.ui.causemanagement.entity;

import com.solrolin.doctor.ui.causemanagement.enums.CauseStatus;

import java.io.Serializable;

public class CaseInfo implements Serializable {

    /*病例ID***/
    private String causeId;

    /*症状ID***/
    private String dicCauseId;

    /*症状名称***/
    private String dicCauseName;

    /*症状图---/案例症状图链接***/
    private String imgUrl;

    /*案例小项ID*/
    private String itemId;

    private int status;

    public String getDicCauseName() {
        return dicCauseName;
    }

    public void setDicCauseName(String dicCauseName) {
        this.dicCauseName = dicCauseName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Scans CauseStatus.values() in order and returns the first constant whose code equals the
     * stored int. An unmatched value, such as the default 0 when no constant has code 0, falls
     * back to AUDITED, so this getter never returns null.
     */
    public CauseStatus getStatus() {
        CauseStatus[] statuss = CauseStatus.values();
        for (CauseStatus s : statuss) {
            if (s.code == status) {
                return s;
            }
        }
        return CauseStatus.AUDITED;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCauseId() {
        return causeId;
    }

    public void setCauseId(String causeId) {
        this.causeId = causeId;
    }

    public String getDicCauseId() {
        return dicCauseId;
    }

    public void setDicCauseId(String dicCauseId) {
        this.dicCauseId = dicCauseId;
    }
}
