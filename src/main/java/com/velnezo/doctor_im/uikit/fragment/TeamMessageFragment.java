package com.velnezo.doctor_im.uikit.fragment;

import android.widget.Toast;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * The team chat: messages can be sent only while the account is a member of the team shown.
 */
public class TeamMessageFragment extends MessageFragment {

    private Team team;

    public void setTeam(Team team) {
        this.team = team;
    }

    @Override
    protected boolean isAllowSendMessage(IMMessage message) {
        if (team == null || !team.isMyTeam()) {
            Toast.makeText(getActivity(), "您已不在该群", Toast.LENGTH_SHORT).show();
            return false;
        }
        return super.isAllowSendMessage(message);
    }
}
