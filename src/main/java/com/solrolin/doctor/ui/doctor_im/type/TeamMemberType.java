/*
 * String constants for the member, assistant and admin types.
 */
package com.solrolin.doctor.ui.doctor_im.type;

public interface TeamMemberType {
    String  TYPE_MEMBER     ="type_member";
    String  TYPE_ASSISTANT  ="type_assistant";
    String  TYPE_ADMIN      ="type_admin";

}
