/*
 * Carries a medical-case message with four string fields: case ID, case date, patient name and
 * avatar. Both constructors set the type to CM_TYPE_PATIENT_CASE. packData and parseData copy the
 * four fields to and from the data object under the IM_* keys.
 */
package com.velnezo.doctor_im.im_helper.session.extension;

import com.alibaba.fastjson.JSONObject;

public class PatientCaseAttachment extends CustomAttachment {

	/**
	 * These keys are instance fields rather than static constants, so each object holds its own
	 * copy, but the values are the same for every instance.
	 */
	private final String IM_DATAID = "caseId";	//病例ID
	private final String IM_PATIENTNAME = "patientName";	//患者姓名
	private final String IM_DATADATE = "caseDate";	//病例日期
	private final String IM_HEADIMG = "headImg";	//患者头像
	private String caseId;
	private String headImg;
	private String patientName;
	private String caseDate;
	
	public String getCaseDate()
	{
		return caseDate;
	}

	public String getCaseId()
	{
		return caseId;
	}

	public String getHeadImg()
	{
		return headImg;
	}

	public String getPatientName()
	{
		return patientName;
	}

	/**
	 * The class has no setters, so after construction only parseData can change these fields.
	 */
	public PatientCaseAttachment(String caseId, String headImg,
			String patientName, String caseDate) {
		super(CustomAttachmentType.CM_TYPE_PATIENT_CASE);
		this.caseId = caseId;
		this.headImg = headImg;
		this.patientName = patientName;
		this.caseDate = caseDate;
	}

	public PatientCaseAttachment() {
		super(CustomAttachmentType.CM_TYPE_PATIENT_CASE);
	}

	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		data.put(IM_DATAID, caseId);
		data.put(IM_DATADATE, caseDate);
		data.put(IM_HEADIMG, headImg);
		data.put(IM_PATIENTNAME, patientName);
		return data;
	}

	@Override
	protected void parseData(JSONObject data) {
		this.caseId = data.getString(IM_DATAID);
		this.caseDate = data.getString(IM_DATADATE);
		this.patientName = data.getString(IM_PATIENTNAME);
		this.headImg = data.getString(IM_HEADIMG);
	}

}
