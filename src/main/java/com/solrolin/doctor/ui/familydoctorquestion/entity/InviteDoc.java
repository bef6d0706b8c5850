/*
 * Holds one invited doctor's name, id, account and accid. All four are given together in the
 * constructor and can be changed later by setters.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

/** 邀请医生实体
 */
public class InviteDoc {

    /**
     * docId : afb25daf675e4029905fe2bcc902b582
     * docAccount :
     * docAccid : 6f6df3a6f234444e4402ddbbb2d6f4b3
     */

    private String docName;
    private String docId;
    private String docAccount;
    private String docAccid;

    /**
     * The four arguments are all Strings, taken in the order name, id, account, accid, so swapping
     * two of them still compiles. The sample in the class comment shows docAccount empty, so
     * callers should not rely on it being filled.
     */
    public InviteDoc(String docName, String docId, String docAccount, String docAccid){
        this.docName = docName;
        this.docId = docId;
        this.docAccount = docAccount;
        this.docAccid = docAccid;
    }

    public String getDocAccid() {
        return docAccid;
    }

    public String getDocAccount() {
        return docAccount;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocAccid(String docAccid) {
        this.docAccid = docAccid;
    }

    public void setDocAccount(String docAccount) {
        this.docAccount = docAccount;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }
}
