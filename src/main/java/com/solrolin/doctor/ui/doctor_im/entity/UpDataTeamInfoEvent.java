package com.solrolin.doctor.ui.doctor_im.entity;

/**
 * Posted on the bus when the team's name was changed.
 */
public class UpDataTeamInfoEvent {
    private final String teamName;

    public UpDataTeamInfoEvent(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamName() {
        return teamName;
    }
}
