/*
 * String keys naming hospital types, plus one for an unknown type.
 */
package com.solrolin.doctor.ui.base.enums;

public interface HospType {

    String TYPE_CDDERMYY = "type_cddermyy";
    String TYPE_HTYY = "type_htyy";
    String TYPE_UNKNOWN = "type_unknown";

}
