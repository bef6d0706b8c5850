/*
 * String keys naming three hospital search scopes: native, joined and all.
 */
package com.velnezo.doctor_im.enums;

public interface DoctorSearchType {
    String TYPE_NATIVE_HOSP = "type_native_hosp";
    String TYPE_JOIN_HOSP = "type_join_hosp";
    String TYPE_ALL_HOSP = "type_all_hosp";
}
