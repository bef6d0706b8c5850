/*
 * Int team states, where 1 means normal and 2 means deleted.
 */
package com.velnezo.doctor_im.enums;

public interface IMTeamStatus {
    int TYPE_NORMAL = 1;
    int TYPE_DELETE = 2;
}
