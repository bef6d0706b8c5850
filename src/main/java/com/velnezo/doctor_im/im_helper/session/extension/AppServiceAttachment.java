/*
 * Carries a service-package message as a custom IM attachment of type APP_SERVICE_DATA, holding a
 * service name, service ID, price and hospital ID. Instances are built through the four-argument
 * constructor or the setters. When sending, CustomAttachment.toJson calls packData to write the
 * four keys into the data object. When receiving, the parser creates an empty instance through the
 * package-private constructor, and fromJson calls parseData to read the values back using the same
 * key constants.
 */
package com.velnezo.doctor_im.im_helper.session.extension;

import com.alibaba.fastjson.JSONObject;

public class AppServiceAttachment extends CustomAttachment
{
	public static final String SERVICE_NEMA = "serviceName";// 服务类别名称
	public static final String SERVICE_ID = "serviceId";// 服务套餐ID
	public static final String SERVICE_PRICE = "servicePrice";// 服务套餐金额
	public static final String HOSPITAL_ID = "hospitalId";		//医院id
	
	private String serviceName;
	private String serviceId;
	public String getServiceName()
	{
		return serviceName;
	}

	public String getServiceId()
	{
		return serviceId;
	}

	public double getServciePrice()
	{
		return servicePrice;
	}

	private double servicePrice;
	private String hospitalId;
	
	
	public String getHospitalId() {
		return hospitalId;
	}



	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}



	/**
	 * Chains to the no-arg constructor, so the type tag is fixed to APP_SERVICE_DATA before any
	 * field is set.
	 */
	public AppServiceAttachment(String serviceName, String serviceId,
			double servicePrice, String hospitalId) {
		this();
		this.serviceName = serviceName;
		this.serviceId = serviceId;
		this.servicePrice = servicePrice;
		this.hospitalId = hospitalId;
	}

	



	public void setServciePrice(double servicePrice)
	{
		this.servicePrice = servicePrice;
	}

	public void setServiceId(String serviceId)
	{
		this.serviceId = serviceId;
	}

	public void setServiceName(String serviceName)
	{
		this.serviceName = serviceName;
	}

	/**
	 * Package-private so that CustomAttachParser can create an empty instance before filling it
	 * from JSON.
	 */
	AppServiceAttachment()
	{
		super(CustomAttachmentType.APP_SERVICE_DATA);
	}

	@Override
	protected JSONObject packData()
	{
		JSONObject data = new JSONObject();
		data.put(SERVICE_ID, serviceId);
		data.put(SERVICE_NEMA, serviceName);
		data.put(SERVICE_PRICE, servicePrice);
		data.put(HOSPITAL_ID, hospitalId);
		return data;
	}

	@Override
	protected void parseData(JSONObject data)
	{
		serviceId = data.getString(SERVICE_ID);
		serviceName = data.getString(SERVICE_NEMA);
		// getDoubleValue yields 0 when the price key is absent, so a missing price reads as 0.0
		// rather than failing.
		servicePrice = data.getDoubleValue(SERVICE_PRICE);
		hospitalId = data.getString(HOSPITAL_ID);
	}
}
