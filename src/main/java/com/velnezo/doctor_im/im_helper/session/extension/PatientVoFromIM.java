/*
 * Serializable holder for patient details, converted to and from JSON by Gson inside
 * IDCardAttachment. Gson reads and writes the private fields by their names. Renaming a field
 * therefore changes its JSON key, and payloads that still use the old key will no longer fill it.
 */
package com.velnezo.doctor_im.im_helper.session.extension;

import java.io.Serializable;

public class PatientVoFromIM implements Serializable {

	private String headImg;
	private String id;
	private String patientAge;
	private int patientCount;
	private String patientGender;
	private String patientId;
	private String patientName;
	private String patientNames;

	/**
	 * Gives Gson a constructor to call before it sets the fields.
	 */
	public PatientVoFromIM()
	{}

	/**
	 * The argument order (headImg, age, name, gender, patientId) differs from the field order. id
	 * and patientNames stay null, and patientCount stays 0.
	 */
	public PatientVoFromIM(String headImg, String patientAge,
			String patientName, String patientGender, String patientId) {
		this.headImg = headImg;
		this.patientAge = patientAge;
		this.patientName = patientName;
		this.patientGender = patientGender;
		this.patientId = patientId;
	}

	public String getHeadImg()
	{
		return this.headImg;
	}

	public String getId()
	{
		return this.id;
	}

	public String getPatientAge()
	{
		return this.patientAge;
	}

	public int getPatientCount()
	{
		return this.patientCount;
	}

	public String getPatientGender()
	{
		return this.patientGender;
	}

	public String getPatientId()
	{
		return this.patientId;
	}

	public String getPatientName()
	{
		return this.patientName;
	}

	public String getPatientNames()
	{
		return this.patientNames;
	}

	public void setHeadImg(String headImg)
	{
		this.headImg = headImg;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setPatientAge(String patientAge)
	{
		this.patientAge = patientAge;
	}

	public void setPatientCount(int patientCount)
	{
		this.patientCount = patientCount;
	}

	public void setPatientGender(String patientGender)
	{
		this.patientGender = patientGender;
	}

	public void setPatientId(String patientId)
	{
		this.patientId = patientId;
	}

	public void setPatientName(String patientName)
	{
		this.patientName = patientName;
	}

	public void setPatientNames(String patientNames)
	{
		this.patientNames = patientNames;
	}

}
