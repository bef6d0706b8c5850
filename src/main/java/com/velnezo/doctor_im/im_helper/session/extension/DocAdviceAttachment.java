/*
 * Carries a prescription message made of a prescription ID, a special-patient flag and the drug
 * list, which is kept as a JSON string. packData and parseData move these three values in and out
 * of the data object. The list travels as text and is only decoded when read: getDrugs uses Gson
 * to turn the stored string into Drugs objects.
 */
package com.velnezo.doctor_im.im_helper.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class DocAdviceAttachment extends CustomAttachment
{
	/**
	 * Element type for the JSON array held in drugsList; Gson fills its fields by name, so the
	 * field names must match the array's keys.
	 */
	public class Drugs implements Serializable
	{
		private String drugName;
		private  double  drugPrice;
		private int drugCount;
		private String drugSpecification; //规格

		public Drugs(String drugName, double drugPrice )
		{
			this.drugName = drugName;
			this.drugPrice = drugPrice;
		}

		public int getDrugCount()
		{
			return drugCount;
		}

		public String getDrugName()	{
			return drugName;
		}

		public  double getDrugPrice()	{
			return drugPrice;
		}

		public  String getDrugSpecification()	{
			// Maps null or empty to "" so callers can display the value without a null check.
			return TextUtils.isEmpty(drugSpecification) ? "" :drugSpecification;
		}

		public void setDrugCount(int drugCount)
		{
			this.drugCount = drugCount;
		}

		public void setDrugName(String drugName)
		{
			this.drugName = drugName;
		}

		public void setDrugPrice(double drugPrice)
		{
			this.drugPrice = drugPrice;
		}

		public void setDrugSpecification(String drugSpecification)
		{
			this.drugSpecification = drugSpecification;
		}
	}

	public static final String DOC_DRUGS_LIST = "drugsList";//药品列表
	public static final String DOC_DRUG_SPECIAL = "specitalPatient";//特殊患者
	public static final String DOC_DRUG_ADVICE_LIST_ID = "drugsId";//处方id
	
	private String drugsId;	//处方id
	/**
	 * Stored as raw JSON text rather than as a list; getDrugs parses it again on every call.
	 */
	private String drugsList;		//药品列表(JSON)

	/**
	 * Returns 0 when the flag was never set, which avoids unboxing a null Integer.
	 */
	public int getSpecitalPatient()
	{
		return specitalPatient == null ? 0 : specitalPatient;
	}

	private Integer specitalPatient; //特殊患者

	public String getDrugsId()
	{
		return drugsId;
	}
	
	public String getDrugsList()
	{
		return drugsList;
	}

	/**
	 * Returns null, not an empty list, when drugsList is null or empty; otherwise each call builds
	 * a new list. For example, [{"drugName":"A","drugPrice":2.5}] yields one Drugs with price 2.5
	 * and count 0.
	 */
	public List<Drugs> getDrugs()
	{
		if (TextUtils.isEmpty(drugsList))
		{
			return null;
		}
		return  new Gson().fromJson(drugsList,
				new TypeToken<List<Drugs>>() {
				}.getType());
	}

	public void setDrugsId(String drugsId)
	{
		this.drugsId = drugsId;
	}

	public void setDrugsList(String drugsList)
	{
		this.drugsList = drugsList;
	}

	public void setSpecitalPatient(int specitalPatient)
	{
		this.specitalPatient = specitalPatient;
	}

	/**
	 * Lets the caller choose the type tag instead of DOC_ADVICE_DATA; CustomAttachParser only maps
	 * DOC_ADVICE_DATA back to this class.
	 */
	public DocAdviceAttachment(int type, String drugsId, String drugsList,
			Integer specitalPatient) {
		super(type);
		this.drugsId = drugsId;
		this.drugsList = drugsList;
		this.specitalPatient = specitalPatient;
	}

	public DocAdviceAttachment(String drugsId, String drugsList,
			Integer specitalPatient)
	{
		this();
		this.drugsId = drugsId;
		this.drugsList = drugsList;
		this.specitalPatient = specitalPatient;
	}

	DocAdviceAttachment()
	{
		super(CustomAttachmentType.DOC_ADVICE_DATA);
	}

	@Override
	protected JSONObject packData()
	{
		JSONObject data = new JSONObject();
		data.put(DOC_DRUG_ADVICE_LIST_ID, drugsId);
		data.put(DOC_DRUG_SPECIAL, specitalPatient);
		data.put(DOC_DRUGS_LIST, drugsList);
		return data;
	}

	@Override
	protected void parseData(JSONObject data)
	{
		drugsId = data.getString(DOC_DRUG_ADVICE_LIST_ID);
		drugsList = data.getString(DOC_DRUGS_LIST);
		// getIntValue stores 0 for a missing flag, so a flag that was null when sent reads back as
		// 0.
		specitalPatient = data.getIntValue(DOC_DRUG_SPECIAL);
	}

}
