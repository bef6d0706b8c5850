/*
 * Record of which code-table version is loaded locally. ServerCodeUpdate compares version with its
 * date-built number, and CodeUpdateDao picks the latest row by updateTime.
 */
package com.rentaria.servercode.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable
public class CodeUpdate implements Serializable{
	/**
	 * Values for useStatus; the first-run insert in ServerCodeUpdate passes 1, which matches
	 * STATUS_USED.
	 */
	public static final int STATUS_UNUSED             = 0;
	public static final int STATUS_USED               = 1;
	@DatabaseField(id = true)
	 private Integer id;
	/**
	 * Compared for equality only, so any change in the generated number, up or down, triggers a
	 * reload.
	 */
	@DatabaseField
	 private int version; // 可以用日期生成
	@DatabaseField   
	 private Date    updateTime;
	@DatabaseField   
     int useStatus;                   // 更新版本的使用状态
	public int getId() {
		return id;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public int getUseStatus() {
		return useStatus;
	}
	public int getVersion() {
		return version;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public void setUseStatus(int useStatus) {
		this.useStatus = useStatus;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public CodeUpdate(Integer id, int version, Date updateTime, int useStatus)
    {
        super();
        this.id = id;
        this.version = version;
        this.updateTime = updateTime;
        this.useStatus = useStatus;
    }
	public CodeUpdate()
    {
        super();
    }
	
}
