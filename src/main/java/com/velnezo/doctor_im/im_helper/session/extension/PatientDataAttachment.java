/*
 * Carries a patient-metric message, and two constructor shapes fill different fields. One sets a
 * quota ID and name; the other sets a header image and an integer dataIndex. Both chain to the
 * no-arg constructor for the CM_TYPE_PATIENT_DATA tag. packData writes all seven fields whichever
 * constructor was used, and parseData reads all seven back, so fields the sender never set come
 * back as null.
 */
package com.velnezo.doctor_im.im_helper.session.extension;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PatientDataAttachment extends CustomAttachment
{

	private final String IM_DATAID = "dataId";	//数据ID
	private final String IM_PATIENTNAME = "patientName";	//患者姓名
	private final String IM_DATADATE = "dataDate";	//数据日期
	private final String IM_DATAINDEX = "dataIndex";	//数据指标
	private final String IM_QUOTAID = "quotaId";
	private final String IM_QUOTANAME = "quotaName";	//数据指标
	// 指标序号对应的指标名称
	public final static Map<Integer, String> dataIndexMap = new HashMap<Integer, String>();
	/**
	 * Filled once when the class loads; keys 0 to 5 are the dataIndex values that have a label,
	 * and any other index finds no entry and gets null from get.
	 */
	static
	{
		dataIndexMap.put(0, "腰围/体重");
		dataIndexMap.put(1, "血压");
		dataIndexMap.put(2, "血糖");
		dataIndexMap.put(3, "血脂");
		dataIndexMap.put(4, "糖化血红蛋白");
		dataIndexMap.put(5, "尿量");
	}
	private final String IM_HEADIMG = "headImg";	//患者头像



	private String dataId;
	private String headImg;
	private String patientName;
	/**
	 * Boxed so that an unset index stays null instead of 0.
	 */
	private Integer dataIndex;
	private String dataDate;
	private String quotaId;
	private String quotaName;


	public String getDataDate() {
		return dataDate;
	}


	public String getDataId() {
		return dataId;
	}


	public Integer getDataIndex() {
		return dataIndex;
	}


	public String getHeadImg() {
		return headImg;
	}


	public String getPatientName() {
		return patientName;
	}


	public String getQuotaId() {
		return quotaId;
	}


	public String getQuotaName() {
		return quotaName;
	}


	public void setDataDate(String dataDate) {
		this.dataDate = dataDate;
	}


	public void setDataId(String dataId) {
		this.dataId = dataId;
	}


	public void setDataIndex(Integer dataIndex) {
		this.dataIndex = dataIndex;
	}


	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}


	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}


	public void setQuotaId(String quotaId) {
		this.quotaId = quotaId;
	}


	public void setQuotaName(String quotaName) {
		this.quotaName = quotaName;
	}


	public PatientDataAttachment()
	{
		super(CustomAttachmentType.CM_TYPE_PATIENT_DATA);
	}
	
	/**
	 * Quota-based form: headImg and dataIndex remain null.
	 */
	public PatientDataAttachment(String dataId, String patientName,
			String dataDate, String quotaId, String quotaName)
	{
		this();
		this.dataId = dataId;
		this.patientName = patientName;
		this.dataDate = dataDate;
		this.quotaId = quotaId;
		this.quotaName = quotaName;
	}


	/**
	 * Index-based form: quotaId and quotaName remain null.
	 */
	public PatientDataAttachment(String dataId, String headImg,
			String patientName, Integer dataIndex, String dataDate)
	{
		this();
		this.dataId = dataId;
		this.headImg = headImg;
		this.patientName = patientName;
		this.dataIndex = dataIndex;
		this.dataDate = dataDate;
	}

	@Override
	protected JSONObject packData()
	{
		JSONObject data = new JSONObject();
		data.put(IM_DATAID, dataId);
		data.put(IM_QUOTAID, quotaId);
		data.put(IM_DATADATE, dataDate);
		data.put(IM_QUOTANAME, quotaName);
		data.put(IM_PATIENTNAME, patientName);
		data.put(IM_DATAINDEX, dataIndex);
		data.put(IM_HEADIMG, headImg);
		return data;
	}

	@Override
	protected void parseData(JSONObject data)
	{
		this.dataId = data.getString(IM_DATAID);
		this.quotaId = data.getString(IM_QUOTAID);
		this.dataDate = data.getString(IM_DATADATE);
		this.quotaName = data.getString(IM_QUOTANAME);
		// getInteger, unlike getIntValue, returns null when the key is absent, so an unset
		// dataIndex survives the round trip as null.
		this.dataIndex = data.getInteger(IM_DATAINDEX);
		this.patientName = data.getString(IM_PATIENTNAME);
		this.headImg = data.getString(IM_HEADIMG);
	}

	
	
}
