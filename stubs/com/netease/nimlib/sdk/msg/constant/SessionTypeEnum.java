// Stand-in for the IM SDK (not served): the kind of a chat session, with its number in push payloads.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None(-1), P2P(0), Team(1), System(10001);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SessionTypeEnum typeOfValue(int value) {
        for (SessionTypeEnum t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return P2P;
    }
}
