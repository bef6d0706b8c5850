/*
 * Carries a patient card message made of an account string and a PatientVoFromIM. packData stores
 * the patient info as a Gson-encoded JSON string inside the data object, and parseData decodes it
 * back with Gson.
 */
package com.velnezo.doctor_im.im_helper.session.extension;

import com.alibaba.fastjson.JSONObject;

import com.google.gson.Gson;

public class IDCardAttachment extends CustomAttachment {

	
	private final String IM_ACCOUNT = "account";	//账号
	private final String IM_PATIENTINFO = "patientInfo";	//患者信息
	private String account;
	private PatientVoFromIM patientInfo;
	
	public String getAccount()
	{
		return account;
	}

	public PatientVoFromIM getPatientInfo()
	{
		return patientInfo;
	}

	public IDCardAttachment(String account, PatientVoFromIM patientInfo) {
		this();
		this.account = account;
		this.patientInfo = patientInfo;
	}	
	
	public IDCardAttachment() {
		super(CustomAttachmentType.CM_TYPE_IDCARD);
	}

	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		data.put(IM_ACCOUNT, account);
		// The patient info is nested as a string, not as an object; a null patientInfo becomes the
		// text "null".
		data.put(IM_PATIENTINFO, new Gson().toJson(patientInfo));
		return data;
	}

	@Override
	protected void parseData(JSONObject data) {
		this.account = data.getString(IM_ACCOUNT);
		// If the patientInfo key is missing, get returns null and toString throws;
		// CustomAttachParser swallows that exception, so account stays set but patientInfo does
		// not.
		this.patientInfo = new Gson().fromJson(
				data.get(IM_PATIENTINFO).toString(), PatientVoFromIM.class);
	}

	
}
