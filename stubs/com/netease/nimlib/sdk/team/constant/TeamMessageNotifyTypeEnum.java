// Stand-in for the IM SDK (not served): whether a team's messages raise notifications.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All, Manager, Mute
}
