/*
 * A single view callback that hands back a team id as a String.
 */
package com.solrolin.doctor.ui.doctor_im.view.interfaces;

/**
 * 创建群聊
 */
public interface IMCreatTeamView {
    void creatTeam(String teamId);
}
