/*
 * Carries a system push message with a type string, text content and keywords stored as a JSON
 * array string. packData and parseData move the three strings through the data object. getKeywords
 * returns the raw keyword text, while getKeyWords decodes it into a list with Gson on demand.
 */
package com.velnezo.doctor_im.im_helper.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import com.rentaria.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SyeMsgChament extends CustomAttachment
{
	public static final String MSG_TYPE = "msgType";
	public static final String MSG_CONTENT = "content";
	public static final String MSG_KEYWORDS = "keywords";
	/**
	 * Values that msgType may hold; nothing in this class compares msgType against them.
	 */
	public static final String FD_QUESTION_NOT_PAY = "FD_QUESTION_NOT_PAY";
	public static final String FD_QUESTION_PAY_TIME_OUT = "FD_QUESTION_PAY_TIME_OUT";
	public static final String FD_QUESTION_REFUND = "FD_QUESTION_REFUND";
	public static final String FD_QUESTION_NEED_HAS_RECIPE = "FD_QUESTION_NEED_HAS_RECIPE";

	private String msgType;
	private String content;
	private String keywords; //关键字

	public String getMsgType() {
		return msgType;
	}

	public String getContent() {
		return content;
	}

	public String getKeywords() {
		return keywords;
	}

	/**
	 * Returns null for a null or empty keyword string; otherwise it parses again on every call.
	 * For example, ["refund","pay"] gives a two-element list.
	 */
	public List<String> getKeyWords() {
		if (TextUtils.isEmpty(keywords))    {
			return null;
		}

		return new Gson().fromJson(keywords, new TypeToken<List<String>>() {
		}.getType());
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	/**
	 * Package-private so CustomAttachParser can construct it for SYS_MSG_DATA; code outside the
	 * package has no constructor to call.
	 */
	SyeMsgChament() {
		super(CustomAttachmentType.SYS_MSG_DATA);
	}

	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		data.put(MSG_TYPE, msgType);
		data.put(MSG_CONTENT, content);
		data.put(MSG_KEYWORDS, keywords);
		return data;
	}

	@Override
	protected void parseData(JSONObject data) {
		// Logs the whole incoming data object at error level on every parse, including content and
		// keywords.
		LogUtils.e("TeamMessageActivityv2", "parseData: " + new Gson().toJson(data));
		msgType = data.getString(MSG_TYPE);
		content = data.getString(MSG_CONTENT);
		keywords = data.getString(MSG_KEYWORDS);
	}
}
