/*
 * Holds an invitation summary: the text, image and share link used for sharing, the invitation
 * code, and int counts and incomes split between doctors and users. Each getter and setter passes
 * its field through untouched; unset counts read as 0 and unset strings as null.
 */
package com.solrolin.doctor.ui.mymvp.entity;

import java.io.Serializable;

/**
 * 首页 我的邀请实体类  和
 * 我的邀请实体类
 */
public class MyInviteEntity implements Serializable {

	private String content;
	private String img;
	private String invitationCode;
	/**
	 * Incomes are ints, so a fractional amount cannot be held in this bean. The Doc and User
	 * figures are kept apart and never summed here.
	 */
	private int inviteDocIncome;
	private int inviteDocNum;
	private int inviteUserIncome;
	private int inviteUserNum;
	private String shareUrl;
	private String title;

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public String getInvitationCode() {
		return invitationCode;
	}

	public int getInviteDocIncome() {
		return inviteDocIncome;
	}

	public int getInviteDocNum() {
		return inviteDocNum;
	}

	public int getInviteUserIncome() {
		return inviteUserIncome;
	}

	public int getInviteUserNum() {
		return inviteUserNum;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	public void setInviteDocIncome(int inviteDocIncome) {
		this.inviteDocIncome = inviteDocIncome;
	}

	public void setInviteDocNum(int inviteDocNum) {
		this.inviteDocNum = inviteDocNum;
	}

	public void setInviteUserIncome(int inviteUserIncome) {
		this.inviteUserIncome = inviteUserIncome;
	}

	public void setInviteUserNum(int inviteUserNum) {
		this.inviteUserNum = inviteUserNum;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
