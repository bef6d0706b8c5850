/*
 * Serializable holder of thirty fields, each with a getter and setter that copy the value through
 * unchanged. period is the only int. All other fields, including readings such as blood pressure,
 * pulse and heart rate, are strings, so this class neither parses them nor checks units or
 * formats. Several values come paired with an ...Other field (address, result, patientsTo,
 * evaluatingSeverity, vitalSigns). Each pair is set independently, and nothing here keeps the two
 * sides consistent.
 */
package com.solrolin.doctor.ui.patientv2.entity;

import java.io.Serializable;

public class RecordContent implements Serializable{


    /**
     * Two string identifiers, both null until set, since only the default constructor exists.
     */
    private String flowUpTableStructureId;
    private String id;
    /**
     * An int, so an unset period reads as 0 and can't be told apart from a stored 0.
     */
    private int period;



    /**
     * Times are kept as strings exactly as received. No parsing happens here, so comparing or
     * sorting them depends on their text format.
     */
    private String reportTime;
    private String operationTime;
    private String docName;
    /**
     * Readings are strings too, so a value like "120/80" or "" is stored without a check. Numeric
     * use needs parsing by the caller, which must also handle null.
     */
    private String serumCreatinine;
    private String bloodPressure;

    private String result;
    private String patientsTo;
    private String measures;

    private String address;
    private String addressOther;
    private String diseaseAddress;

    /**
     * A plain string, with no URL or path check here.
     */
    private String firstEcgPic;
    private String firstEcgQzTime;

    private String operationName;
    private String breathe;

    private String pulse;
    private String time;
    /**
     * Killip, CTnT and CTni start with capital letters, unlike the other fields. Renaming them
     * changes any mapping that goes by field name, while their accessor names stay as they are.
     */
    private String Killip;
    private String resultOther;
    private String patientsToOther;
    private String evaluatingSeverity;
    private String evaluatingSeverityOther;
    private String vitalSigns;
    private String vitalSignsOther;
    private String heartRate;

    private String CTnT;
    private String CTni;



    public String getAddress() {
        return address;
    }

    public String getAddressOther() {
        return addressOther;
    }

    public String getBloodPressure() {
        return bloodPressure;
    }

    public String getBreathe() {
        return breathe;
    }

    public String getCTnT() {
        return CTnT;
    }

    public String getCTni() {
        return CTni;
    }

    public String getDiseaseAddress() {
        return diseaseAddress;
    }

    public String getDocName() {
        return docName;
    }

    public String getEvaluatingSeverity() {
        return evaluatingSeverity;
    }

    public String getEvaluatingSeverityOther() {
        return evaluatingSeverityOther;
    }

    public String getFirstEcgPic() {
        return firstEcgPic;
    }

    public String getFirstEcgQzTime() {
        return firstEcgQzTime;
    }

    public String getFlowUpTableStructureId() {
        return flowUpTableStructureId;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getId() {
        return id;
    }

    public String getKillip() {
        return Killip;
    }

    public String getMeasures() {
        return measures;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public String getPatientsTo() {
        return patientsTo;
    }

    public String getPatientsToOther() {
        return patientsToOther;
    }

    public int getPeriod() {
        return period;
    }

    public String getPulse() {
        return pulse;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getResult() {
        return result;
    }

    public String getResultOther() {
        return resultOther;
    }

    public String getSerumCreatinine() {
        return serumCreatinine;
    }

    public String getTime() {
        return time;
    }

    public String getVitalSigns() {
        return vitalSigns;
    }

    public String getVitalSignsOther() {
        return vitalSignsOther;
    }

    /**
     * Setters store null as given. No getter in this class substitutes a default, unlike the
     * display getters of PatientCaseModel.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressOther(String addressOther) {
        this.addressOther = addressOther;
    }

    public void setBloodPressure(String bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public void setBreathe(String breathe) {
        this.breathe = breathe;
    }

    /**
     * The parameter has the field's exact name, so without this. the value would be assigned to
     * itself.
     */
    public void setCTnT(String CTnT) {
        this.CTnT = CTnT;
    }

    public void setCTni(String CTni) {
        this.CTni = CTni;
    }

    public void setDiseaseAddress(String diseaseAddress) {
        this.diseaseAddress = diseaseAddress;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setEvaluatingSeverity(String evaluatingSeverity) {
        this.evaluatingSeverity = evaluatingSeverity;
    }

    public void setEvaluatingSeverityOther(String evaluatingSeverityOther) {
        this.evaluatingSeverityOther = evaluatingSeverityOther;
    }

    public void setFirstEcgPic(String firstEcgPic) {
        this.firstEcgPic = firstEcgPic;
    }

    public void setFirstEcgQzTime(String firstEcgQzTime) {
        this.firstEcgQzTime = firstEcgQzTime;
    }

    public void setFlowUpTableStructureId(String flowUpTableStructureId) {
        this.flowUpTableStructureId = flowUpTableStructureId;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The parameter shadows the field of the same name, so the this. prefix is what makes the
     * assignment reach the field.
     */
    public void setKillip(String Killip) {
        this.Killip = Killip;
    }

    public void setMeasures(String measures) {
        this.measures = measures;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public void setPatientsTo(String patientsTo) {
        this.patientsTo = patientsTo;
    }

    public void setPatientsToOther(String patientsToOther) {
        this.patientsToOther = patientsToOther;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultOther(String resultOther) {
        this.resultOther = resultOther;
    }

    public void setSerumCreatinine(String serumCreatinine) {
        this.serumCreatinine = serumCreatinine;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVitalSigns(String vitalSigns) {
        this.vitalSigns = vitalSigns;
    }

    public void setVitalSignsOther(String vitalSignsOther) {
        this.vitalSignsOther = vitalSignsOther;
    }
}
