// Stand-in for the IM SDK (not served): the notification that a team's fields changed.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateTeamAttachment extends NotificationAttachment {
    private final Map<TeamFieldEnum, Object> updatedFields = new LinkedHashMap<>();

    public UpdateTeamAttachment(TeamFieldEnum field, Object value) {
        updatedFields.put(field, value);
    }

    public Map<TeamFieldEnum, Object> getUpdatedFields() {
        return updatedFields;
    }
}
