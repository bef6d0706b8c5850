/*
 * Groups four statistics, for patients, treatments, answers and registrations, each held in its
 * own nested class with a count, a rank and a status. The nested classes are inner, not static, so
 * each instance belongs to an enclosing StatisticData and must be created through one, as in
 * data.new Patient(). The outer object only holds the four references, and every value is a boxed
 * Integer that can be null.
 */
package com.solrolin.doctor.ui.homev2.entity;

public class StatisticData {
    /**
     * Each of the four references stays null until set, so a missing section comes back as null
     * from its getter.
     */
    private Patient patient;
    private Treatment treatment;
    private Answer answer;
    private Registration registration;

    /**
     * Patient figures; each field stays null until its setter runs.
     */
    public class Patient {
        private Integer patientCount;
        private Integer patientRank;

        /**
         * Stored and returned unchanged; this class gives no meaning to its values.
         */
        private Integer patientStatus;

        public Integer getPatientStatus() {
            return patientStatus;
        }

        public void setPatientStatus(Integer patientStatus) {
            this.patientStatus = patientStatus;
        }

        public Integer getPatientCount() {
            return patientCount;
        }

        public void setPatientCount(Integer patientCount) {
            this.patientCount = patientCount;
        }

        public Integer getPatientRank() {
            return patientRank;
        }

        public void setPatientRank(Integer patientRank) {
            this.patientRank = patientRank;
        }
    }

    /**
     * Same count, rank and status shape as Patient, for treatments.
     */
    public class Treatment {
        private Integer treatmentCount;
        private Integer treatmentRank;
        private Integer treatmentStatus;

        public Integer getTreatmentStatus() {
            return treatmentStatus;
        }

        public void setTreatmentStatus(Integer treatmentStatus) {
            this.treatmentStatus = treatmentStatus;
        }

        public Integer getTreatmentCount() {
            return treatmentCount;
        }

        public void setTreatmentCount(Integer treatmentCount) {
            this.treatmentCount = treatmentCount;
        }

        public Integer getTreatmentRank() {
            return treatmentRank;
        }

        public void setTreatmentRank(Integer treatmentRank) {
            this.treatmentRank = treatmentRank;
        }
    }

    /**
     * Same shape again, for answers.
     */
    public class Answer {
        private Integer answerCount;
        private Integer answerRank;
        private Integer answerStatus;

        public Integer getAnswerStatus() {
            return answerStatus;
        }

        public void setAnswerStatus(Integer answerStatus) {
            this.answerStatus = answerStatus;
        }

        public Integer getAnswerCount() {
            return answerCount;
        }

        public void setAnswerCount(Integer answerCount) {
            this.answerCount = answerCount;
        }

        public Integer getAnswerRank() {
            return answerRank;
        }

        public void setAnswerRank(Integer answerRank) {
            this.answerRank = answerRank;
        }
    }

    /**
     * Distinct from the top-level Registration entity that HomeListAdapter imports; outside this
     * class it must be named StatisticData.Registration.
     */
    public class Registration {
        private Integer registrationCount;
        private Integer registrationRank;
        private Integer registrationStatus;

        public Integer getRegistrationStatus() {
            return registrationStatus;
        }

        public void setRegistrationStatus(Integer registrationStatus) {
            this.registrationStatus = registrationStatus;
        }

        public Integer getRegistrationCount() {
            return registrationCount;
        }

        public void setRegistrationCount(Integer registrationCount) {
            this.registrationCount = registrationCount;
        }

        public Integer getRegistrationRank() {
            return registrationRank;
        }

        public void setRegistrationRank(Integer registrationRank) {
            this.registrationRank = registrationRank;
        }
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this object.
     */
    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public Treatment getTreatment() {
        return treatment;
    }

    public void setTreatment(Treatment treatment) {
        this.treatment = treatment;
    }

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    public Registration getRegistration() {
        return registration;
    }

    /**
     * Accepts a nested Registration created through any StatisticData instance, or null.
     */
    public void setRegistration(Registration registration) {
        this.registration = registration;
    }
}
