package com.solrolin.doctor.ui.user.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 患者信息
 */
public class ClientUserInformation implements Serializable{
    /**
     * Held as a String of seconds, per the field note; no conversion happens in this class.
     */
    public String birthday;        //  出生日期 时间 秒数
    public String createTime;        //   创建日期时分秒  APP 不做显示
    public String family;        //   家族史 系统没有数据，APP 不做显示
    public String realName;        //    姓名
    public String sex;        //    性别 0 男， 1 女  当是女性的时候显示 生育和绝经信息
    public String address;        //    住址  APP 不做显示
    public String headImageUrl;        //    患者头像 有可能为空，为空的时候， APP 用系统默认的头像
    public String haveIllness;        //    是否确诊 0 未确诊 1 确诊 APP 不做显示
    public String idCard;        //    身份证号码 有可能为空
    public String menopause;        //    绝经  0 未绝经 1 绝经  APP 不做显示
    public String linkphone;        //    电话
    public String startPharmacy;        //    首次服药 APP 不做显示
    public String updateTime;        //    更新日期 APP 不做显示
    public String userId;        //   注册用户表
    public String userIds;        //   注册用户表
    public String registerType;        //   注册类型： 0 手机号注册； 1 身份证号注册 ；  APP 不做显示
    public String account;        //   账号（手机号）  APP 不做显示
    public String guardian;        //   监护人  APP 不做显示
    public String guardianRelation;        //   监护人与病患关系；用途: 1、父子/女；2、兄弟/姐妹；3、夫妻；4、其他亲人（7亲人、父母、父子、子女、兄弟、姐妹、夫妻）；5 、朋友  APP 不做显示
    public String guardianLinkphone;        //   监护人联系方式 APP 不做显示
    public String menopauseAge;        //   绝经年龄 APP 不做显示
    public String dataFull;        //   信息完善  1参数齐全  参数确实遍历提示 APP 不做显示
    public String password;        //   加密密码 APP 不做显示
    public String password_;        //   加密密码 暂未使用   APP 不做显示
    /**
     * Primitive ints default to 0, so an unset useStatus or age can't be told apart from a real 0.
     */
    public int useStatus;        //    是否可用   APP 不做显示
    public int age;        //   年龄


    /**
     * Builds a flat JSON object with every field as a string value. Null String fields are dropped
     * by JSONObject, while useStatus and age always appear; age 25 gives "age":"25", not a number.
     */
    public JSONObject getJson() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("createTime", createTime);     //创建日期时分秒
        paramsMap.put("haveIllness", haveIllness);     //是否确诊 0 未确诊 1 确诊
        // String.valueOf turns the int into text, so an unset value sends "0".
        paramsMap.put("useStatus", String.valueOf(useStatus));     //是否可用
        paramsMap.put("menopauseAge", menopauseAge);     //绝经年龄
        paramsMap.put("startPharmacy", startPharmacy);     //首次服药
        paramsMap.put("realName", realName);     //姓名
        paramsMap.put("guardianLinkphone", guardianLinkphone);     //监护人联系方式
        paramsMap.put("userIds", userIds);     //注册用户表
        paramsMap.put("userId", userId);     //注册用户表
        paramsMap.put("age", String.valueOf(age));     //年龄
        paramsMap.put("family", family);     //家族史
        paramsMap.put("address", address);     //住址
        paramsMap.put("registerType", registerType);     //注册类型
        paramsMap.put("password_", password_);     //加密密码 暂未使用
        paramsMap.put("password", password);     //加密密码
        paramsMap.put("account", account);     //账号（手机号）
        paramsMap.put("guardianRelation", guardianRelation);     //监护人与病患关系
        paramsMap.put("guardian", guardian);     //监护人
        paramsMap.put("menopause", menopause);     //绝经
        paramsMap.put("dataFull", dataFull);     //信息完善  1参数齐全  参数确实遍历提示
        paramsMap.put("updateTime", updateTime);     //更新日期
        paramsMap.put("linkphone", linkphone);     //手机号电话
        paramsMap.put("headImageUrl", headImageUrl);     //患者头像
        paramsMap.put("idCard", idCard);     //身份证号码
        paramsMap.put("sex", sex);     //性别
        paramsMap.put("birthday", birthday);     //日期

        // Keys are literals, so renaming a field leaves the JSON key unchanged until the literal
        // is edited too.
        return new JSONObject(paramsMap);
    }
}
