/*
 * Patient record that combines the patient's own fields with an optional nested ACSInfo, which
 * holds a second, fuller set of ACS values. Several values exist at both levels: user id, id card,
 * completed task with its time and count, and diamond. The outer getters return only the outer
 * copies. isOpenACS is where the two levels meet, reading the nested ACSInfo when it is present
 * and the outer isAcsPatient flag otherwise. The int flags become booleans through helpers that
 * apply different rules.
 */
package com.solrolin.doctor.ui.patientv2.entity;

public class ACSPatientInfo {

    private String userId;
    private String userIdCard;
    private String realName;
    private String sex;
    private String headImageUrl;
    private String birthday;
    private String haveIllness;
    private String firstLetterOfName;
    /**
     * May be null. isOpenACS is the only method in this class that reads it, and it checks for
     * null first.
     */
    private ACSInfo acsInfo;
    /**
     * Read by isOpenACS only when acsInfo is null. Left unset, it is 0, which counts as not open.
     */
    private int isAcsPatient;
    /**
     * Any nonzero value counts as recommended in isRecommend().
     */
    private int isRecommend;
    /**
     * Only exactly 1 counts as signed in isSignPatient(); other nonzero values do not.
     */
    private int isSignPatient;

    /**
     * Independent of ACSInfo.diamond; no method copies one into the other.
     */
    private int diamond;
    private long completeTaskTime;
    private String completeTask;
    private int completeTaskNum;
    private boolean isFF = false;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Declared after its accessors, which changes nothing in Java. It starts null.
     */
    private String account;

    public boolean isFF() {
        return isFF;
    }

    public void setFF(boolean FF) {
        isFF = FF;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public long getCompleteTaskTime() {
        return completeTaskTime;
    }

    public void setCompleteTaskTime(long completeTaskTime) {
        this.completeTaskTime = completeTaskTime;
    }

    public String getCompleteTask() {
        return completeTask;
    }

    public void setCompleteTask(String completeTask) {
        this.completeTask = completeTask;
    }

    public int getCompleteTaskNum() {
        return completeTaskNum;
    }

    public void setCompleteTaskNum(int completeTaskNum) {
        this.completeTaskNum = completeTaskNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIdCard() {
        return userIdCard;
    }

    public void setUserIdCard(String userIdCard) {
        this.userIdCard = userIdCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHaveIllness() {
        return haveIllness;
    }

    public void setHaveIllness(String haveIllness) {
        this.haveIllness = haveIllness;
    }

    public String getFirstLetterOfName() {
        return firstLetterOfName;
    }

    public void setFirstLetterOfName(String firstLetterOfName) {
        this.firstLetterOfName = firstLetterOfName;
    }

    public ACSInfo getAcsInfo() {
        return acsInfo;
    }

    public void setAcsInfo(ACSInfo acsInfo) {
        this.acsInfo = acsInfo;
    }


    /**
     * Example: with acsInfo present and openAppAcs "0", the result is false even if isAcsPatient
     * is 1; with acsInfo null and isAcsPatient 1, it is true. A null openAppAcs gives false, not a
     * NullPointerException, because equals is called on the literal.
     */
    public boolean isOpenACS() {
        //有acsInfo时以其中的开通状态为准
        if (acsInfo != null) {
            return "1".equals(acsInfo.getOpenAppAcs());
        } else {
            return isAcsPatient == 1;
        }
    }


    public int getIsAcsPatient() {
        return isAcsPatient;
    }

    public void setIsAcsPatient(int isAcsPatient) {
        this.isAcsPatient = isAcsPatient;
    }

    /**
     * Returns the raw int, while isRecommend() below reduces it to a boolean. For example, 2 reads
     * as 2 here and as true there.
     */
    public int getIsRecommend() {
        return isRecommend;
    }

    /**
     * Example: 0 gives false, while 1, 2 or -1 give true, unlike isSignPatient, which accepts only
     * 1.
     */
    public boolean isRecommend() {
        return isRecommend != 0;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getIsSignPatient() {
        return isSignPatient;
    }

    /**
     * Example: 1 gives true; 0 and 2 give false.
     */
    public boolean isSignPatient() {
        return isSignPatient == 1;
    }

    public void setIsSignPatient(int isSignPatient) {
        this.isSignPatient = isSignPatient;
    }



    /**
     * Non-static inner class, so creating one with new needs an enclosing ACSPatientInfo. Its int
     * counters isRemain, userFlowCount, userOperationCount and userAge are exposed only as raw
     * values, each defaulting to 0.
     */
    public class ACSInfo {

        private String userName;
        private String userPhone;
        private String userHeadImageUrl;
        private String userGender;
        private int userAge;
        private String userId;
        private String userType;
        private String illness;
        private String userIdCard;
        private String completeTask;
        /**
         * Separate from the outer completeTaskTime; a setter on either level leaves the other
         * unchanged.
         */
        private long completeTaskTime;
        private int completeTaskNum;
        /**
         * Read by this class's isOpenACS and by the outer one. Only the exact string "1" counts as
         * open, so "01" or " 1" do not.
         */
        private String openAppAcs;
        /**
         * Never consulted by either isOpenACS, so it can disagree with openAppAcs without changing
         * the result.
         */
        private String openAppAcsDisplay;
        private String operationHospitalId;
        private String operationDoctorId;
        private String operationDoctorName;
        private int isRemain;
        private int diamond;
        private int userFlowCount;
        private int userOperationCount;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserHeadImageUrl() {
            return userHeadImageUrl;
        }

        public void setUserHeadImageUrl(String userHeadImageUrl) {
            this.userHeadImageUrl = userHeadImageUrl;
        }

        public String getUserGender() {
            return userGender;
        }

        public void setUserGender(String userGender) {
            this.userGender = userGender;
        }

        public int getUserAge() {
            return userAge;
        }

        public void setUserAge(int userAge) {
            this.userAge = userAge;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getIllness() {
            return illness;
        }

        public void setIllness(String illness) {
            this.illness = illness;
        }

        public String getUserIdCard() {
            return userIdCard;
        }

        public void setUserIdCard(String userIdCard) {
            this.userIdCard = userIdCard;
        }

        public String getCompleteTask() {
            return completeTask;
        }

        public void setCompleteTask(String completeTask) {
            this.completeTask = completeTask;
        }

        public long getCompleteTaskTime() {
            return completeTaskTime;
        }

        public void setCompleteTaskTime(long completeTaskTime) {
            this.completeTaskTime = completeTaskTime;
        }

        public int getCompleteTaskNum() {
            return completeTaskNum;
        }

        public void setCompleteTaskNum(int completeTaskNum) {
            this.completeTaskNum = completeTaskNum;
        }

        public String getOpenAppAcs() {
            return openAppAcs;
        }

        public void setOpenAppAcs(String openAppAcs) {
            this.openAppAcs = openAppAcs;
        }

        public String getOpenAppAcsDisplay() {
            return openAppAcsDisplay;
        }

        public void setOpenAppAcsDisplay(String openAppAcsDisplay) {
            this.openAppAcsDisplay = openAppAcsDisplay;
        }

        public String getOperationHospitalId() {
            return operationHospitalId;
        }

        public void setOperationHospitalId(String operationHospitalId) {
            this.operationHospitalId = operationHospitalId;
        }

        public String getOperationDoctorId() {
            return operationDoctorId;
        }

        public void setOperationDoctorId(String operationDoctorId) {
            this.operationDoctorId = operationDoctorId;
        }

        public String getOperationDoctorName() {
            return operationDoctorName;
        }

        public void setOperationDoctorName(String operationDoctorName) {
            this.operationDoctorName = operationDoctorName;
        }

        public int getIsRemain() {
            return isRemain;
        }

        public void setIsRemain(int isRemain) {
            this.isRemain = isRemain;
        }

        public int getDiamond() {
            return diamond;
        }

        public void setDiamond(int diamond) {
            this.diamond = diamond;
        }

        public int getUserFlowCount() {
            return userFlowCount;
        }

        public void setUserFlowCount(int userFlowCount) {
            this.userFlowCount = userFlowCount;
        }

        public int getUserOperationCount() {
            return userOperationCount;
        }

        public void setUserOperationCount(int userOperationCount) {
            this.userOperationCount = userOperationCount;
        }

        /**
         * The same test as the outer method's acsInfo branch, but with no isAcsPatient fallback,
         * so it never looks at the enclosing object.
         */
        public boolean isOpenACS() {
            return "1".equals(openAppAcs);
        }
    }
}
