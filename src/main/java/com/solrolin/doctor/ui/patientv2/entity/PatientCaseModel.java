/*
 * Serializable record of one patient case entry: who wrote it (doctor, hospital, section, job
 * title), when (timeStamp), its text (content, remark), a status code, attached images and a
 * medical list. Four display getters turn a null or empty string into "", and getImgUrls derives a
 * fresh URL list from the image models. Every other accessor passes its field through unchanged.
 * getImgUrls reflects imgs as they stand at the moment it runs; no other call order matters.
 */
package com.solrolin.doctor.ui.patientv2.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientCaseModel implements Serializable {
    /**
     * Possible values for type. Nothing in this class reads type or compares it with these five
     * strings, so setType accepts any text.
     */
    public static final String TYPE_DISCUSS = "type_discuss";
    public static final String TYPE_TELL = "type_tell";
    public static final String TYPE_PROGRAMME = "type_programme";
    public static final String TYPE_DIAGNOSIS = "type_diagnosis";
    public static final String TYPE_CHECK = "type_check";

    private String userId;
    private String type;
    private String id;
    private String jobTitle;
    private String hospName;
    private String section;
    private String docName;
    private String docId;
    private String hospId;
    private String secId;
    private long timeStamp;
    private String content;
    private String remark;

    private String name;

    private int status;

    /**
     * imgs is the source list. imgUrls has no setter and is written only by getImgUrls, which
     * overwrites it from imgs.
     */
    private List<ImageModel> imgs;
    private List<String> imgUrls;

    private List<MedicalModel> medical;

    public String getContent() {
        return content;
    }

    public String getDocId() {
        return docId;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so callers get "" rather
     * than null here and in getHospName, getJobTitle and getSection. The setters still store null
     * as given.
     */
    public String getDocName() {
        return TextUtils.isEmpty(docName) ? "" : docName;
    }

    public String getHospId() {
        return hospId;
    }

    public String getHospName() {
        return TextUtils.isEmpty(hospName) ? "" : hospName;
    }

    public String getId() {
        return id;
    }

    public List<String> getImgUrls(){
        // A new list replaces the field on every call, so a list handed out earlier does not
        // follow later changes to imgs. With imgs null or empty the result is an empty list, never
        // null. With two images it holds their two getImgUrl values in the same order.
        imgUrls = new ArrayList<>();
        if (imgs != null && imgs.size() > 0){
            for (ImageModel i : imgs){
                imgUrls.add(i.getImgUrl());
            }
        }
        return imgUrls;
    }

    public List<ImageModel> getImgs() {
        return imgs;
    }

    public String getJobTitle() {
        return TextUtils.isEmpty(jobTitle) ? "" : jobTitle;
    }

    public List<MedicalModel> getMedical() {
        return medical;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getSecId() {
        return secId;
    }

    public String getSection() {
        return TextUtils.isEmpty(section) ? "" : section;
    }

    public int getStatus() {
        return status;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgs(List<ImageModel> imgs) {
        this.imgs = imgs;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setMedical(List<MedicalModel> medical) {
        this.medical = medical;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSecId(String secId) {
        this.secId = secId;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
