/*
 * Holds one person's identity and hospital fields plus a seq, content and type triple, with no
 * logic beyond plain getters and setters. Being Serializable, it can be passed whole through Java
 * serialization. It declares no serialVersionUID, so adding or removing a field changes the
 * computed one, and instances written under the old field set then fail to deserialize.
 */
package com.solrolin.doctor.ui.patientv2.entity;

import java.io.Serializable;

public class CodePatient implements Serializable {

    private String userId;
    private String realName;
    private String headImageUrl;
    private String accountId;
    private String hospId;
    private String hospName;
    private String sectionId;
    /**
     * 医生 或者患者
     */
    private int doc_or_pat;


    private String seq;
    private String content;
    private String type;

    /**
     * Leaves every String field null and doc_or_pat at 0.
     */
    public CodePatient() {

    }

    /**
     * Sets only the three display fields; account, hospital, section, seq, content and type stay
     * null and doc_or_pat stays 0.
     */
    public CodePatient(String userId, String realName, String headImageUrl) {
        this.userId = userId;
        this.realName = realName;
        this.headImageUrl = headImageUrl;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns 0 when never set, since the field is a primitive int; which number means doctor and
     * which means patient is not defined in this class.
     */
    public int getDoc_or_pat() {
        return doc_or_pat;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getHospId() {
        return hospId;
    }

    public String getHospName() {
        return hospName;
    }

    public String getRealName() {
        return realName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSeq() {
        return seq;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDoc_or_pat(int doc_or_pat) {
        this.doc_or_pat = doc_or_pat;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
