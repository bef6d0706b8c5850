/*
 * Holds relative endpoint paths that IMDocManager's @POST annotations need as compile-time
 * constants.
 */
package com.velnezo.doctor_im.uikit;

public class IMDocURLConstant {

        public static final String GET_PATIENT_INFO = "system/client/user/detail";

        public static final String GET_QUESTION_DETAIL = "new/question/answer/info";

        public static final String ADD_MEMBER = "system/illness/discuss/group/add";

}
