// Stand-in for the IM SDK (not served): an IM account's profile; the app keeps its own JSON
// (doctor or patient details) in the extension.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.io.Serializable;

/**
 * The SDK's NimUserInfo is an interface the app only reads; in this stub it is a class whose
 * setters ImStore.putUser uses to overwrite a profile.
 */
public class NimUserInfo implements Serializable {
    private final String account;
    private String name;
    private String avatar;
    private String extension;
    private GenderEnum gender = GenderEnum.UNKNOWN;
    private String mobile;
    private String birthday;

    public NimUserInfo(String account, String name, String avatar, String extension) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.extension = extension;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public GenderEnum getGenderEnum() {
        return gender;
    }

    public void setGenderEnum(GenderEnum gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
