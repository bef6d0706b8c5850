/*
 * Serializable parameter bundle naming a team type plus either a question id and patient id or a
 * DiscussListInfo. teamType is a free string that nothing here checks against the six constants.
 * Each constructor sets only the fields for its case and leaves the rest null, so readers should
 * branch on teamType before using questionId, patientId or getDi.
 */
package com.rentaria.base.entityv1;

import java.io.Serializable;

public class IMIntentEntity implements Serializable{

    public static final String P2P_TYPE_USER = "P2P_TYPE_USER";//普通用户类型
    public static final String P2P_TYPE_DOCTOR = "P2P_TYPE_DOCTOR";//医生用户类型
    public static final String TEAM_TYPE_NORMAL = "TEAM_TYPE_NORMAL";//普通团队类型
    /**
     * These three team types carry no comment; each string value equals its constant name.
     */
    public static final String TEAM_TYPE_QUESTION = "TEAM_TYPE_QUESTION";
    public static final String TEAM_TYPE_APPSERVICE = "TEAM_TYPE_APPSERVICE";
    public static final String TEAM_TYPE_DISCUSS = "TEAM_TYPE_DISCUSS";

    private String teamType;
    private String questionId;
    private String patientId;
    private DiscussListInfo di;

    public DiscussListInfo getDi() {
        return di;
    }

    /**
     * Only teamType is set; questionId, patientId and di stay null.
     */
    public IMIntentEntity(String teamType) {
        this.teamType = teamType;
    }

    public IMIntentEntity(String teamType, String questionId, String patientId) {
        this.teamType = teamType;
        this.questionId = questionId;
        this.patientId = patientId;
    }

    /**
     * Takes the discussion info first and the type second; questionId and patientId stay null.
     */
    public IMIntentEntity(DiscussListInfo di, String teamType) {
        this.di = di;
        this.teamType = teamType;
    }

    public void setDi(DiscussListInfo di) {
        this.di = di;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getTeamType() {
        return teamType;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }
}
