/*
 * A member entry that TeamManagePresenter.updateTeamMembers turns into JSON with Gson and sends
 * under teamMemberJson. Four constructors set different subsets of the fields. Fields a
 * constructor skips stay null, or 0 for status.
 */
package com.solrolin.doctor.ui.familydoctor.entity;

public class MemberInfo {

    /**
     * Gson leaves null strings out by default, so entries built without account and name are sent
     * without those keys.
     */
    private String memberAccount;
    private String memberId;
    private String memberName;
    private String memberType;
    /**
     * Gson always writes primitives, so entries from the two- and four-argument constructors go
     * out with status 0.
     */
    private int status;

    public MemberInfo(String memberId, String memberType, int status) {
        this.memberId = memberId;
        this.memberType = memberType;
        this.status = status;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberType() {
        return memberType;
    }

    public int getStatus() {
        return status;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MemberInfo(String memberId, String memberType, int status, String memberAccount, String memberName) {
        this.memberId = memberId;
        this.memberType = memberType;
        this.status = status;
        this.memberAccount = memberAccount;
        this.memberName = memberName;
    }

    /**
     * Sets only id and type, leaving account and name null and status 0.
     */
    public MemberInfo(String memberId, String memberType) {
        this.memberId = memberId;
        this.memberType = memberType;
    }

    public MemberInfo(String memberId, String memberType, String memberAccount, String memberName) {
        this.memberId = memberId;
        this.memberType = memberType;
        this.memberAccount = memberAccount;
        this.memberName = memberName;
    }
}
