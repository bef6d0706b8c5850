/*
 * Models a custom message as an int type plus a CustomMsg payload of flow-up, hospital, service
 * and drug fields. Every member is a plain accessor with no validation or conversion, so values
 * are stored and returned exactly as set.
 */
package com.solrolin.doctor.ui.questionmvp.entity;

public class QuestionHistoryCustomMsg {

    /**
     * Stored and returned as is; nothing in this class checks its value or selects a payload from
     * it.
     */
    private int type;
    private CustomMsg data;

    /**
     * CustomMsg is a non-static inner class, so each instance holds a reference to an enclosing
     * QuestionHistoryCustomMsg. Java code must create it through an outer instance, as in
     * outer.new CustomMsg().
     */
    public class CustomMsg {
        private String tableName;
        private String userFlowUpNo;
        private String flowUpId;
        private String flowUpTableId;
        /**
         * The end date and the send date-time are plain Strings; no parsing or format check
         * happens here, so any text is accepted.
         */
        private String flowUpEndDate;
        private String flowUpSendDatetime;
        private String hospitalId;
        private String serviceId;
        /**
         * Kept as raw text with no parsing here, and nothing keeps it consistent with drugsId.
         */
        private String drugsList;
        private String drugsId;
        private String serviceName;
        /**
         * A double price is binary floating point, so amounts such as 0.1 are not exact; summing
         * them can show rounding drift.
         */
        private double servicePrice;
        /**
         * Int value stored as given; this class attaches no meaning to particular values.
         */
        private int specitalPatient;

        public String getDrugsId() {
            return drugsId;
        }

        public String getDrugsList() {
            return drugsList;
        }

        public String getFlowUpEndDate() {
            return flowUpEndDate;
        }

        public String getFlowUpId() {
            return flowUpId;
        }

        public String getFlowUpSendDatetime() {
            return flowUpSendDatetime;
        }

        public String getFlowUpTableId() {
            return flowUpTableId;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public double getServicePrice() {
            return servicePrice;
        }


        public int getSpecitalPatient() {
            return specitalPatient;
        }

        public String getTableName() {
            return tableName;
        }

        public String getUserFlowUpNo() {
            return userFlowUpNo;
        }

        public void setDrugsId(String drugsId) {
            this.drugsId = drugsId;
        }

        public void setDrugsList(String drugsList) {
            this.drugsList = drugsList;
        }

        public void setFlowUpEndDate(String flowUpEndDate) {
            this.flowUpEndDate = flowUpEndDate;
        }

        public void setFlowUpId(String flowUpId) {
            this.flowUpId = flowUpId;
        }

        public void setFlowUpSendDatetime(String flowUpSendDatetime) {
            this.flowUpSendDatetime = flowUpSendDatetime;
        }

        public void setFlowUpTableId(String flowUpTableId) {
            this.flowUpTableId = flowUpTableId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setServicePrice(double servicePrice) {
            this.servicePrice = servicePrice;
        }


        public void setSpecitalPatient(int specitalPatient) {
            this.specitalPatient = specitalPatient;
        }


        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public void setUserFlowUpNo(String userFlowUpNo) {
            this.userFlowUpNo = userFlowUpNo;
        }
    }

    /**
     * Returns null until setData is called, because data has no initializer.
     */
    public CustomMsg getData() {
        return data;
    }

    public void setData(CustomMsg data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
