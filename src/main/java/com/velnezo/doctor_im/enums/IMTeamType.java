/*
 * String tags that split teams into a cause type and an other type.
 */
package com.velnezo.doctor_im.enums;

public interface IMTeamType {
    String TYPE_CAUSE = "type_cause";
    String TYPE_OTHER = "type_other";
}
