/*
 * String tags telling which follow-up selection, crowd or plan, is made.
 */
package com.solrolin.doctor.ui.doctor_im.type;

public interface ChoicePatType {
    String TYPE_CIRCLE = "TYPE_CIRCLE";           //选择随访人群
    String TYPE_FOLLOW = "TYPE_FOLLOW";           //选择随访计划
}
