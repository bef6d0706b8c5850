/*
 * Row type for one server code: the numeric code, its message and an optional user-facing toast
 * message, stored through OrmLite with id as the primary key.
 */
package com.rentaria.servercode.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * Java Bean
 */
public class Code implements Serializable {
	@DatabaseField(id = true)
	private Integer id;
	@DatabaseField
	private int                code;
	@DatabaseField
	private String             msg;
	@DatabaseField
	private String             toastMsg; // 显示给用户看到的提示信息
	
	public Code(){}
	public int getCode() {
		return code;
	}

	public int getId() {
		return id;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Falls back to msg when toastMsg is null or empty, so a row without its own toast text still
	 * shows a message.
	 */
	public String getToastMsg() {
		return TextUtils.isEmpty(toastMsg)?msg:toastMsg;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setToastMsg(String toastMsg) {
		this.toastMsg = toastMsg;
	}

	public Code(Integer id, int code, String msg, String toastMsg)
    {
        super();
        this.id = id;
        this.code = code;
        this.msg = msg;
        this.toastMsg = toastMsg;
    }

}
