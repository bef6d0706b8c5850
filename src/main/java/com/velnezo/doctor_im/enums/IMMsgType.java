/*
 * String message-type tags. TYPE_HOSP_CIRCLE and the question and discussion tags lack the "type_"
 * prefix that the others carry.
 */
package com.velnezo.doctor_im.enums;

public interface IMMsgType {
    //定义type
    String TYPE_MSG = "type_msg";

    String TYPE_HOSP_QUESTION = "type_hosp_question";
    String TYPE_HOSP_CIRCLE = "hosp_circle";

    String TYPE_QUESTION_ASK = "question_ask";
    String TYPE_ILLNESS_DISCUSS = "illness_discuss";
    String TYPE_RESERVATION = "type_reservation";   //预约咨询

}
