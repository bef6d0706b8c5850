/*
 * Represents one medical-advice entry: category, cancellation text, creation date, doctor and
 * patient ids, and a list of MedicalModel drug entries. The issuing doctor's details are held in
 * HospitalUser. It declares two inner classes: HospitalUser, which is serializable, and
 * MedicalDetail, a per-drug bean whose fields are all strings. Both are non-static, so an instance
 * can only be made through an existing MedicalAdviceEntity, for example advice.new HospitalUser().
 */
package com.solrolin.doctor.ui.patientv2.entity;

import java.io.Serializable;
import java.util.List;

public class MedicalAdviceEntity implements Serializable{

    /**
     * category and cancelAdvice are free strings; the setters accept any value without checking
     * it.
     */
    private String category;
    private String cancelAdvice;
    /**
     * Null until setHospitalUser is called; the getter hands back the stored object itself.
     */
    private HospitalUser hospitalUser;
    /**
     * Kept as text and never parsed here, so its format is whatever the setter received.
     */
    private String createDate;
    private String doctorId;
    private String id;
    private String userId;

    /**
     * The getter returns the stored list reference and the setter stores the one it is given, so
     * changes made through either show up in this entity. It is null until set, and every element
     * must be serializable for the entity to serialize.
     */
    private List<MedicalModel> clientUserCauseLogsMedicalList;
    public String getCategory() {
        return category;
    }

    public String getCancelAdvice() {
        return cancelAdvice;
    }

    public HospitalUser getHospitalUser() {
        return hospitalUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public List<MedicalModel> getClientUserCauseLogsMedicalList() {
        return clientUserCauseLogsMedicalList;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCancelAdvice(String cancelAdvice) {
        this.cancelAdvice = cancelAdvice;
    }

    public void setHospitalUser(HospitalUser hospitalUser) {
        this.hospitalUser = hospitalUser;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setClientUserCauseLogsMedicalList(List<MedicalModel> clientUserCauseLogsMedicalList) {
        this.clientUserCauseLogsMedicalList = clientUserCauseLogsMedicalList;
    }

    /**
     * Non-static inner class, so it keeps a hidden reference to the enclosing MedicalAdviceEntity,
     * and Java serialization writes that outer object along with these four strings.
     */
    public class HospitalUser implements Serializable {

        private String name;
        private String section;
        private String hospName;
        private String jobTitle;

        public void setName(String name) {
            this.name = name;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public void setHospName(String hospName) {
            this.hospName = hospName;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public String getName() {
            return name;
        }

        public String getSection() {
            return section;
        }

        public String getHospName() {
            return hospName;
        }

        public String getJobTitle() {
            return jobTitle;
        }
    }

    /**
     * Does not implement Serializable, unlike the outer class and HospitalUser, so Java
     * serialization fails for any serialized object that holds one. Every field is a String,
     * including number and timeStamp, so no parsing or range check happens here and callers must
     * convert values themselves.
     */
    public class MedicalDetail {

        private String unit;
        private String dose;
        private String number;
        private String remark;
        private String id;
        private String medId;
        private String frequency;
        /**
         * Kept as text, unlike MedicalModel's long timeStamp, so the two cannot be compared
         * without converting one of them.
         */
        private String timeStamp;
        private String method;
        private String specifications;
        private String logId;
        private String medName;

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setDose(String dose) {
            this.dose = dose;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMedId(String medId) {
            this.medId = medId;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }


        public void setLogId(String logId) {
            this.logId = logId;
        }

        public void setMedName(String medName) {
            this.medName = medName;
        }

        public String getUnit() {
            return unit;
        }

        public String getDose() {
            return dose;
        }

        public String getNumber() {
            return number;
        }

        public String getRemark() {
            return remark;
        }

        public String getId() {
            return id;
        }

        public String getMedId() {
            return medId;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getMethod() {
            return method;
        }

        public String getSpecifications() {
            return specifications;
        }

        public String getLogId() {
            return logId;
        }

        public String getMedName() {
            return medName;
        }
    }
}
