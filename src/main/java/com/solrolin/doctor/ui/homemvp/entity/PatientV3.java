/*
 * Holds one patient's record as a Serializable bean with getters and setters. Several int flags
 * are exposed as booleans under differing rules: isTop, isSignPatient and isAcsPatient count only
 * 1, isRecommend counts any nonzero value, and isRemain counts 0. Age is derived on demand from
 * the birthday string through DateUtils. A display label is derived from the relationship tag by
 * substring matching. A nested CompleteTask class describes a single task entry with its own
 * getters and setters.
 */
package com.solrolin.doctor.ui.homemvp.entity;

import android.text.TextUtils;

import com.rentaria.util.LogUtils;
import com.rentaria.util.date.DateUtils;

import java.io.Serializable;

/**
 * Describe:病人的实体类
 */

public class PatientV3 implements Serializable {
    /**
     * Tag values that relationship can contain; getRelationShip tests only for REGISTER_DOCTOR,
     * and it does so by substring.
     */
    public static final String CUS_ADD_DOCTOR = "type_sadd"; //'计划任务、手动添加'
    public static final String ECODE_ADD_DOCTOR = "type_qrcode"; //'二维码'
    public static final String REGISTER_DOCTOR = "type_register"; //'注册')
    public static final String APPOINTMENT_DOCTOR = "type_app";  //预约挂号
    public static final String ANSWER_QUES_DOCTOR = "type_answer";//'回答问题'
    public static final String MY_FAMILY_DOCTOR = "type_myhome";//'我的家的名单'
    public static final String DOC_ADD = "type_docadd";//'X-Doc'
    /**
     * Values for isTop. getIsTop treats only IS_TOP as pinned, so any other stored number reads as
     * not pinned.
     */
    public static final int IS_TOP = 1;//置顶
    public static final int NO_TOP = 0;//非置顶

    private int completeTaskNum;

    /**
     * Kept as raw text; nothing in this class turns it into the nested CompleteTask type.
     */
    private String completeTask;

    private long completeTaskTime;


    /**
     * Stored as an int and written with setIsTop, but read back only as a boolean through
     * getIsTop.
     */
    private int isTop;//是否置顶   0：否  1：是

    private String id;
    private String createTime;
    private String account;//账号
    private String userId;//用户id
    private String headImageUrl;//userdetail
    private String realName;//userdetail
    private String sex;//userdetail
    private String birthday;//userdetail
    private int isRecommend;
    private int isSignPatient;
    private String registerType;//'用户注册的方式 0 注册，1-X-Doc，2-其他'
    private String register;

    /**
     * Matched by contains in getRelationShip, so a value that holds several tags still matches.
     */
    private String relationship; //'关系的种类分为三种type_app(预约挂号)type_answer(回答问题)type_sadd（计划任务,手动添加）type_qrcode(二维码)type_register(注册)
    private int isRemain; //'医生员工关系离职状态  0不离职，1离职'
    private String illness;
    private String haveIllness;

    private boolean isSelected;//是否选中
    private int diamond;//钻块

    private String firstLetterOfName;//首字母
    private int count;
    private boolean isFF = false;//是否被关注
    private int isAcsPatient;//是否是acs病人
    private String docId;//关注详情需要多传一个docid

    public String getAccount() {
        return account;
    }

    /**
     * Returns an empty string for a null or empty birthday instead of parsing it. Otherwise it
     * parses the birthday in DateUtils' short format, computes the age and appends the 岁 (years)
     * suffix, so an age of 34 yields "34岁".
     */
    public String getAge() {
        if (TextUtils.isEmpty(birthday))
            return "";
        return DateUtils.getAge(DateUtils.parse(birthday, DateUtils.FORMAT_SHORT)) + "岁";
    }

    /**
     * Same derivation as getAge but without the suffix. A missing birthday yields 0, which cannot
     * be told apart from a computed age of 0.
     */
    public int getAgeInt() {
        if (TextUtils.isEmpty(birthday))
            return 0;
        return DateUtils.getAge(DateUtils.parse(birthday, DateUtils.FORMAT_SHORT));
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCompleteTask() {
        return completeTask;
    }

    public int getCompleteTaskNum() {
        return completeTaskNum;
    }

    public long getCompleteTaskTime() {
        return completeTaskTime;
    }

    public int getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getDocId() {
        return docId;
    }

    public String getFirstLetterOfName() {
        return firstLetterOfName;
    }

    public String getHaveIllness() {
        return haveIllness;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getId() {
        return id;
    }

    public String getIllness() {
        return illness;
    }

    public int getIsAcsPatient() {
        return isAcsPatient;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getIsRemain() {
        return isRemain;
    }

    public int getIsSignPatient() {
        return isSignPatient;
    }

    /**
     * Only exactly IS_TOP (1) gives true; a stored 2 or -1 gives false.
     */
    public boolean getIsTop() {
        return (isTop == IS_TOP) ? true : false;
    }

    public String getRealName() {
        return realName;
    }

    public String getRegister() {
        return register;
    }

    public String getRegisterType() {
        return registerType;
    }

    /**
     * Differs from getRelationship only in letter case. It returns "我推荐的" (recommended by me) when
     * relationship contains REGISTER_DOCTOR, so both "type_register" and "type_app,type_register"
     * match. For null or any other value it returns an empty string.
     */
    public String getRelationShip() {
        LogUtils.e("relationship+++++++++++++++++++++++++++++++++++++++", relationship);
        if (relationship != null && relationship.contains(REGISTER_DOCTOR)) return "我推荐的";
        else return "";
    }

    /**
     * Returns the raw tag unchanged, including null; use getRelationShip when a display label is
     * needed.
     */
    public String getRelationship() {
        return relationship;
    }

    public String getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Only exactly 1 counts as an ACS patient.
     */
    public boolean isACSPatient() {
        return (isAcsPatient == 1) ? true : false;
    }

    public boolean isFF() {
        return isFF;
    }

    /**
     * Any nonzero value is true, unlike isSignPatient and isACSPatient, which need exactly 1. A
     * stored 2 therefore counts as recommended here but would not count as signed there.
     */
    public boolean isRecommend() {
        return isRecommend != 0;
    }

    /**
     * True when the stored flag is 0, which the field note gives as not departed; 1 gives false.
     */
    public boolean isRemain() {
        return (isRemain == 0) ? true : false;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only exactly 1 counts as signed; 0 or any other value gives false.
     */
    public boolean isSignPatient() {
        return (isSignPatient == 1) ? true : false;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCompleteTask(String completeTask) {
        this.completeTask = completeTask;
    }

    public void setCompleteTaskNum(int completeTaskNum) {
        this.completeTaskNum = completeTaskNum;
    }

    public void setCompleteTaskTime(long completeTaskTime) {
        this.completeTaskTime = completeTaskTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setFF(boolean FF) {
        isFF = FF;
    }

    public void setFirstLetterOfName(String firstLetterOfName) {
        this.firstLetterOfName = firstLetterOfName;
    }

    public void setHaveIllness(String haveIllness) {
        this.haveIllness = haveIllness;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public void setIsAcsPatient(int isAcsPatient) {
        this.isAcsPatient = isAcsPatient;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsRemain(int isRemain) {
        this.isRemain = isRemain;
    }

    public void setIsSignPatient(int isSignPatient) {
        this.isSignPatient = isSignPatient;
    }

    /**
     * Takes the raw int while getIsTop returns a boolean; pass IS_TOP or NO_TOP so the value reads
     * back as intended.
     */
    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Maps true to 1 and false to 0, whereas setIsRecommend stores whatever int it is given.
     */
    public void setRecommend(boolean recommend) {
        this.isRecommend = (recommend) ? 1 : 0;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    /**
     * Writes the same field as setIsRemain; both store the raw int with no range check.
     */
    public void setRemain(int remain) {
        isRemain = remain;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Describes one task record with its timing, type, title, status, code and payload fields. As
     * a non-static inner class, each instance holds a reference to an enclosing PatientV3 and must
     * be created through one, for example patient.new CompleteTask().
     */
    public class CompleteTask {
        /**
         * createTime : 1514506324000
         * updateTime : 1514506324000
         * userType : PT
         * taskType : FDC_RISK_ITEM
         * date : 2017-12-29
         * time : 07:00-08:00
         * title : 高血压按时服药
         * code : {"code":"83","from":"计划","value":["无"]}
         * dataJson : 无
         * status : 602
         * dataId :
         * tSharding : 40
         */

        private Long createTime;
        /**
         * Like createTime, a boxed Long that reads as null when absent, so check for null before
         * unboxing it into a long.
         */
        private Long updateTime;
        private String id;
        private String userId;
        private String userType;
        private String taskType;
        private String date;
        private String time;
        private String title;
        /**
         * Held as a String, although the sample above shows it carrying JSON object text, so parse
         * it before reading its parts.
         */
        private String code;
        private String dataJson;
        /**
         * Boxed Integer; it is null when absent, and unboxing that null throws
         * NullPointerException.
         */
        private Integer status;
        private String dataId;
        private String tSharding;

        public String getCode() {
            return code;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public String getDataId() {
            return dataId;
        }

        public String getDataJson() {
            return dataJson;
        }

        public String getDate() {
            return date;
        }

        public String getId() {
            return id;
        }

        public Integer getStatus() {
            return status;
        }

        public String getTaskType() {
            return taskType;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserType() {
            return userType;
        }

        /**
         * The accessor names keep the field's lowercase t, as in gettSharding and settSharding.
         */
        public String gettSharding() {
            return tSharding;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public void setDataJson(String dataJson) {
            this.dataJson = dataJson;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void settSharding(String tSharding) {
            this.tSharding = tSharding;
        }
    }
}
