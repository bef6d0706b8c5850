/*
 * Wraps the open-status flag and the doctor's list of teams, the payload that
 * MyTeamView.showMyTeam receives.
 */
package com.solrolin.doctor.ui.familydoctor.entity;

import java.util.List;

public class MyTeamInfo {
    /**
     * An unset flag reads 0, and an unset teamList stays null.
     */
    private int familyDoctorOpenStatus; //是否开通
    private List<FamilyDocMyTeam> teamList;

    public int getFamilyDoctorOpenStatus() {
        return familyDoctorOpenStatus;
    }

    public List<FamilyDocMyTeam> getTeamList() {
        return teamList;
    }

    public void setFamilyDoctorOpenStatus(int familyDoctorOpenStatus) {
        this.familyDoctorOpenStatus = familyDoctorOpenStatus;
    }

    public void setTeamList(List<FamilyDocMyTeam> teamList) {
        this.teamList = teamList;
    }

}
