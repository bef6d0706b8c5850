/*
 * Describes one invited person as a serializable bean of profile fields and counters, each reached
 * through a getter and setter that neither checks nor converts. Two time-like fields use different
 * types. birthday is a java.util.Date object while createTime is a long, so callers format them
 * differently. The Date is returned and stored by reference, so changing it outside the bean
 * changes the bean.
 */
package com.solrolin.doctor.ui.mymvp.entity;

import java.io.Serializable;
import java.util.Date;

public class InvitedDoctorEntity implements Serializable {
	private int age;

	private Date birthday;

	private int completeTask;

	/**
	 * This long has no unit shown here, and nothing in the class converts it, so its scale depends
	 * on what fills it.
	 */
	private long createTime;

	/**
	 * int counters such as diamond, completeTask and inviteUserNum read as 0 when never set, and
	 * the class cannot tell that apart from a real zero.
	 */
	private int diamond;

	private String haveIllness;

	private String headImgUrl;

	private String hospName;

	private int inviteUserNum;

	private String inviteUserType;

	private String jobTitle;

	private String name;

	private String sectionName;

	private String sex;

	private String useStatus;

	private String userId;

	public int getAge() {
		return age;
	}

	public Date getBirthday() {
		return birthday;
	}

	public int getCompleteTask() {
		return completeTask;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getDiamond() {
		return diamond;
	}

	public String getHaveIllness() {
		return haveIllness;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public String getHospName() {
		return hospName;
	}

	public int getInviteUserNum() {
		return inviteUserNum;
	}

	public String getInviteUserType() {
		return inviteUserType;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getName() {
		return name;
	}

	public String getSectionName() {
		return sectionName;
	}

	public String getSex() {
		return sex;
	}

	public String getUseStatus() {
		return useStatus;
	}

	public String getUserId() {
		return userId;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setCompleteTask(int completeTask) {
		this.completeTask = completeTask;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	public void setHaveIllness(String haveIllness) {
		this.haveIllness = haveIllness;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public void setHospName(String hospName) {
		this.hospName = hospName;
	}

	public void setInviteUserNum(int inviteUserNum) {
		this.inviteUserNum = inviteUserNum;
	}

	public void setInviteUserType(String inviteUserType) {
		this.inviteUserType = inviteUserType;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUseStatus(String useStatus) {
		this.useStatus = useStatus;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
