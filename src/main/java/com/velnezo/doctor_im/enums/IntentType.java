/*
 * Shared keys for values passed between screens, plus int codes stored under some of those keys.
 * The interface holds only constants. Several int codes reuse the same numbers across unrelated
 * groups, so compare an int only against constants from its own group.
 */
package com.velnezo.doctor_im.enums;

public interface IntentType {
    String IMTEAM_INTENT_INFO = "IMTEAM_INTENT_INFO";

    String QUESTIONID = "questionId";
    /**
     * Keys are case-sensitive, so "INTENT_TYPE" here and "intent_type" in INTENT_FROM_TYPE are two
     * separate entries.
     */
    String INTENT_TYPE = "INTENT_TYPE";
    int INTENT_TYPE_CASE = 1;
    int INTENT_TYPE_DATA = 2;
    int INTENT_TYPE_FROM_FRIEND = 3;
    /**
     * This equals INTENT_TYPE_DATA (2), so a bare 2 cannot tell on its own which of the two is
     * meant.
     */
    int TEAM_TYPE_ILLNESS = 2;
    String ORDER_ID = "ORDER_ID";

    String INTENT_DOCTOR_ID = "intent_doctor_id";

    String WEB_URL = "web_url";
    String TYPE_DOC = "type_doc";
    String TYPE_HELPER = "type_helper";
    String TYPE_USER = "type_user";
    String TYPE_HEATHY = "type_heathy";

    String INTENT_IM_ACCOUNT = "intent_im_account";

    String INTENT_CODE_PATIENT_ID = "intent_code_patient_id";
    String INTENT_CODE_PATIENT_NAME = "intent_code_patient_name";
    String INTENT_CODE_PATIENT_HEAD = "intent_code_patient_haead";
    String FOLLOWUP_PATIENT_USERNAME = "FOLLOWUP_PATIENT_USERNAME";
    String FOLLOWUP_PATIENT_USERID = "FOLLOWUP_PATIENT_USERID";
    String FOLLOWUP_PATIENT_FOLLOWID = "FOLLOWUP_PATIENT_FOLLOWID";
    String FOLLOWUP_TABLE_ID = "FOLLOWUP_TABLE_ID";

    /*问询相关*/
    String CASE_DETAIL = "caseId";
    String INTENT_CASE_STATUS = "INTENT_CASE_STATUS";
    String INVITE_DOC_QUESTIONID = "INVITE_DOC_QUESTIONID";
    String INVITE_DOC_TID = "INVITE_DOC_TID";
    String INTENT_TEAM_ID = "intent_team_id";
    String INTENT_PATIENT_ID = "intent_patient_id";
    String INTENT_TEAM_PUBLIC = "intent_team_public";
    String INTENT_TEAM_MSG_TOP = "intent_team_msg_top";
    String INTENT_TEAM_BUSINESS_ID = "intent_team_business_id";
    String INTENT_TEAM_TYPE = "intent_team_type";
    String INTENT_TITLE = "intent_title";
    String INTENT_PATIENT = "INTENT_PATIENT";
    String INTENT_QUESTION_ID = "INTENT_QUESTION_ID";
    String INTENT_PATIENT_NAME = "INTENT_PATIENT_NAME";
    String INTENT_GROUP_NAME = "INTENT_GROUP_NAME";
    String INTENT_IS_ALL = "INTENT_IS_ALL";
    String INTENT_FROM_LIST = "INTENT_FROM_LIST";
    String INTENT_PATIEN_FROM = "INTENT_PATIEN_FROM";

    String RESULT_PATIENT = "RESULT_PATIENT";//使用选择的患者
    String RESULT_DATA = "RESULT_DATA";
    String RESULT_DATA_TIME = "RESULT_DATA_TIME";
    String RESULT_DATA_CASE_ID = "RESULT_DATA_CASE_ID";


    /**
     * The top flag is 0 or 1, but the public flag below uses 1 for public and 2 for not public, so
     * 0 is not a valid public value.
     */
    int NOT_TOP = 0;
    int TOP = 1;
    int NOT_PUB = 2;
    int PUB = 1;

    /**
     * This shares the value 1 with TOP and PUB, but it is a separate tag code, not the same flag.
     */
    int RECENT_TAG_STICKY = 1; // 联系人置顶tag

    String PATIENT_CARDS_ID = "PATIENT_CARDS_ID";

    String INTENT_CHECKED_MENUITEM = "INTENT_CHECKED_MENUITEM";

    String INTENT_USER_ID = "INTENT_USER_ID";
    String INTENT_USER_NAME = "INTENT_USER_NAME";

    String SHARE_PATIENT = "SHARE_PATIENT";// 分享的患者

    String ACTION_TYPE = "ACTION_TYPE";

    /**
     * SERVICE_ID and APP_SERVICE_ID hold different key strings, so a value stored under one is not
     * found under the other.
     */
    String SERVICE_ID = "service_id"; // 选择的服务ID

    String SERVICE_NAME = "service_NAME"; // 选择的服务ID name

    String APP_SERVICE_ID = "APP_SERVICE_ID"; // 选择的服务ID

    String APP_SERVICE_NAME = "APP_SERVICE_NAME"; // 选择的服务ID name

    String APP_SERVICE_PRICE = "APP_SERVICE_PRICE"; // 服务的价格

    String PATIENT_TYPE = "PATIENT_TYPE";


    /**
     * The stored key is "INTENT_SEND_TYPE", and likewise SEND_IDCARD_MES_TYPE stores "MES_TYPE",
     * so the key strings differ from their constant names.
     */
    String SEND_CASE_INTENT_SEND_TYPE = "INTENT_SEND_TYPE";
    String PATIEN_INFO = "patient_info";

    String PAGE_TYPE = "PAGE_TYPE";
    String SEND_IDCARD_MES_TYPE = "MES_TYPE";
    String SEND_IDCARD_TO_ACCID = "TO_ACCID";

    String INTENT_FROM_TYPE = "intent_type";
    String INTENT_PAT_NAME = "intent_pat_name";

    String DOC_ADVICE_QUESTIONID = "DOC_ADVICE_QUESTIONID";//输出 问询编号
    String DOC_ADVICE_USERID = "DOC_ADVICE_USERID";  //IN
    String DOC_ADVICE_TID = "DOC_ADVICE_TID";        //IN
    String DOC_ADVICE_MENTE = "DOC_ADVICE_MENTE";        //IN
    String DOC_ADVICE_DRUG_LIST = "DOC_ADVICE_QUESTIONID";        //IN
    String DOC_ADVICE_DRUG_ID = "DOC_ADVICE_DRUG_ID";        //IN
    String DOC_ADVICE_FROM_IM = "DOC_ADVICE_FROM_IM";         // IN
    String FROM_IM_PAGE_TID = "FROM_IM_PAGE_TID";        //IN TID 来自IM聊天界面

    int TYPE_ADVICE = 103;
    int TYPE_CHECK = 19;
}
