package com.velnezo.doctor_im.im_helper.session.extension;

/**
 * Each code is the type value in the envelope. They must stay distinct because the parser switches
 * on them.
 */
public interface CustomAttachmentType
{
	
	int CM_TYPE_PATIENT_CASE = 7;	//病例
	int CM_TYPE_IDCARD = 5; 		//患者名片
	int CM_TYPE_PATIENT_DATA = 6;	//患者指标
	int STICKER = 3;				//贴图
	int FOLLOW_UP_DATA = 9;			//患者随访
	int APP_SERVICE_DATA = 11;		//居家服务消息
	int DOC_ADVICE_DATA = 10;		//医生建议
	int SYS_MSG_DATA = 12;		//系统推送消息
	int SYS_QUESTION_DATA = 13;        //系統提問問題
}
