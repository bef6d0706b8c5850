/*
 * Serializable model of one appointment service held as a single object: where it is offered, its
 * booking limits and flags, its status, who created it, and nested lists of pictures, prices,
 * time-limit sets, custom params and contacts. Most members are plain getters and setters with no
 * checks, so int fields left unset read 0 and object fields read null. Three getters instead turn
 * stored codes into Chinese display text: body type, charge type and confirmation need.
 * getChargeType never exposes the raw charge code. The two inner classes are non-static, so each
 * picture or price object belongs to an enclosing AppServiceDetail.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class AppServiceDetail implements Serializable {
    /**
     * Values 1 and 0 for a limit flag; an int flag that was never set reads 0, the same as
     * NO_NEED_LIMIT.
     */
    public static final int NEED_LIMIT = 1;
    public static final int NO_NEED_LIMIT = 0;

    /**
     * Contacts reuse the contact type nested in AppServiceOrderDetail rather than a type of this
     * class; null until set.
     */
    private List<AppServiceOrderDetail.AppServiceContact> contacts;
    private String id;
    private String hospitalId;
    private String hospitalName;
    private String serviceLogo;
    private String serviceName;
    private String serviceMethod;
    private String serviceType;
    private String serviceDetail;
    private String area;
    private String address;
    private String appointmentRule;
    /**
     * The count and flag fields from here to currentDayService are primitive ints, so a missing
     * value cannot be told apart from an explicit 0.
     */
    private int totalNumLimit;
    private int appLimitFlag;
    private int dayNumLimit;
    private int timeLimitFlag;
    private int status;
    /**
     * Read by getNeedConf, which treats only the value 1 as needing confirmation.
     */
    private int needConfirmFlag;
    private int cancelLimitTime;
    private String serviceTimeText;
    private String suitablePeople;
    private String failReason;
    private long createTime;
    private int createUserRoleType;
    private String sharding;
    private String monthSharding;
    /**
     * Holds the raw charge code; getChargeType never returns it, only a label derived from it.
     */
    private String chargeType;
    /**
     * Raw body type code such as type_hosp or type_team, translated for display by
     * getBodyTypeName.
     */
    private String bodyType;
    private String bodyId;
    private String bodyName;
    private int customJsonFlag;
    private String createUserId;
    private String createUserName;
    private String createUserAccount;
    private int currentDayService;
    private List<AppServicePics> pics;
    private List<AppServicePrice> prices;
    /**
     * Reached through getServiceTimeLimitSet and setServiceTimeLimitSet, singular, while the field
     * name is plural.
     */
    private List<AppServiceNewParam> serviceTimeLimitSets;
    /**
     * Named customJson but reached only through getCustomParams and setCustomParams, so a search
     * by accessor name will not find the field.
     */
    private List<CustomParam> customJson;

    public String getAddress() {
        return address;
    }

    public int getAppLimitFlag() {
        return appLimitFlag;
    }

    public String getAppointmentRule() {
        return appointmentRule;
    }

    public String getArea() {
        return area;
    }

    public String getBodyId() {
        return bodyId;
    }

    public String getBodyName() {
        return bodyName;
    }

    public String getBodyType() {
        return bodyType;
    }

    /**
     * Returns an empty string when bodyType is null or empty. Otherwise it replaces each
     * occurrence of type_hosp with 医院 and of type_team with 团队, leaving other text unchanged. For
     * example, type_team gives 团队, while an unknown code such as type_x comes back as is. Matching
     * is by substring, so the codes are also replaced inside longer values.
     */
    public String getBodyTypeName(){
        return TextUtils.isEmpty(bodyType)?"":bodyType.replace("type_hosp","医院").replace("type_team","团队");
    }

    public int getCancelLimitTime() {
        return cancelLimitTime;
    }

    /**
     * Returns a label rather than the stored code. Only the exact, case-sensitive value
     * type_online yields 线上; null, empty, TYPE_ONLINE or any other value yields 线下. The isEmpty
     * check runs first, so a null code never reaches equals.
     */
    public String getChargeType() {
        if (!TextUtils.isEmpty(chargeType) && chargeType.equals("type_online")) {
            return "线上";
        } else {
            return "线下";
        }

    }

    public List<AppServiceOrderDetail.AppServiceContact> getContacts() {
        return contacts;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUserAccount() {
        return createUserAccount;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getCreateUserRoleType() {
        return createUserRoleType;
    }

    public int getCurrentDayService() {
        return currentDayService;
    }

    public int getCustomJsonFlag() {
        return customJsonFlag;
    }

    /**
     * Returns the customJson list reference itself, null if it was never set.
     */
    public List<CustomParam> getCustomParams() {
        return customJson;
    }

    public int getDayNumLimit() {
        return dayNumLimit;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getId() {
        return id;
    }

    public String getMonthSharding() {
        return monthSharding;
    }

    /**
     * Maps needConfirmFlag to display text: 1 gives 需要医生确认预约, and 0, 2 or any other value gives
     * 无需医生确认预约. Use getNeedConfirmFlag for the raw number.
     */
    public String getNeedConf() {
        return needConfirmFlag == 1 ? "需要医生确认预约" : "无需医生确认预约";
    }

    public int getNeedConfirmFlag() {
        return needConfirmFlag;
    }

    /**
     * Returns the stored list reference, so changes made through it change this object; null when
     * never set.
     */
    public List<AppServicePics> getPics() {
        return pics;
    }

    public List<AppServicePrice> getPrices() {
        return prices;
    }

    public String getServiceDetail() {
        return serviceDetail;
    }

    public String getServiceLogo() {
        return serviceLogo;
    }

    public String getServiceMethod() {
        return serviceMethod;
    }

    public String getServiceName() {
        return serviceName;
    }

    public List<AppServiceNewParam> getServiceTimeLimitSet() {
        return serviceTimeLimitSets;
    }

    public String getServiceTimeText() {
        return serviceTimeText;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSharding() {
        return sharding;
    }

    public int getStatus() {
        return status;
    }

    public String getSuitablePeople() {
        return suitablePeople;
    }

    public int getTimeLimitFlag() {
        return timeLimitFlag;
    }

    public int getTotalNumLimit() {
        return totalNumLimit;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppLimitFlag(int appLimitFlag) {
        this.appLimitFlag = appLimitFlag;
    }

    public void setAppointmentRule(String appointmentRule) {
        this.appointmentRule = appointmentRule;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBodyId(String bodyId) {
        this.bodyId = bodyId;
    }

    public void setBodyName(String bodyName) {
        this.bodyName = bodyName;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setCancelLimitTime(int cancelLimitTime) {
        this.cancelLimitTime = cancelLimitTime;
    }

    /**
     * Stores the raw code, so setChargeType("type_online") followed by getChargeType() returns 线上,
     * not the string that was set.
     */
    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setContacts(List<AppServiceOrderDetail.AppServiceContact> contacts) {
        this.contacts = contacts;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserAccount(String createUserAccount) {
        this.createUserAccount = createUserAccount;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateUserRoleType(int createUserRoleType) {
        this.createUserRoleType = createUserRoleType;
    }

    public void setCurrentDayService(int currentDayService) {
        this.currentDayService = currentDayService;
    }

    public void setCustomJsonFlag(int customJsonFlag) {
        this.customJsonFlag = customJsonFlag;
    }

    /**
     * Replaces the customJson field with the given reference; passing null clears it.
     */
    public void setCustomParams(List<CustomParam> customParams) {
        this.customJson = customParams;
    }

    public void setDayNumLimit(int dayNumLimit) {
        this.dayNumLimit = dayNumLimit;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonthSharding(String monthSharding) {
        this.monthSharding = monthSharding;
    }

    /**
     * Setting 1 switches getNeedConf to the confirmation-required text; any other value gives the
     * other text.
     */
    public void setNeedConfirmFlag(int needConfirmFlag) {
        this.needConfirmFlag = needConfirmFlag;
    }

    public void setPics(List<AppServicePics> pics) {
        this.pics = pics;
    }

    public void setPrices(List<AppServicePrice> prices) {
        this.prices = prices;
    }

    public void setServiceDetail(String serviceDetail) {
        this.serviceDetail = serviceDetail;
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public void setServiceMethod(String serviceMethod) {
        this.serviceMethod = serviceMethod;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Replaces serviceTimeLimitSets with the given reference; the parameter name differs from the
     * field name.
     */
    public void setServiceTimeLimitSet(List<AppServiceNewParam> appServiceNewParams) {
        this.serviceTimeLimitSets = appServiceNewParams;
    }

    public void setServiceTimeText(String serviceTimeText) {
        this.serviceTimeText = serviceTimeText;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSharding(String sharding) {
        this.sharding = sharding;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuitablePeople(String suitablePeople) {
        this.suitablePeople = suitablePeople;
    }

    public void setTimeLimitFlag(int timeLimitFlag) {
        this.timeLimitFlag = timeLimitFlag;
    }

    public void setTotalNumLimit(int totalNumLimit) {
        this.totalNumLimit = totalNumLimit;
    }

    /**
     * Non-static inner class: each instance holds a reference to an enclosing AppServiceDetail, so
     * outside code must create it as detail.new AppServicePics(...). The enclosing class is
     * Serializable too, so serializing a picture also writes the whole detail it belongs to.
     */
    public class AppServicePics implements Serializable {

        private String id;
        private String serviceId;
        private String imgUrl;
        private String imgRealPath;
        private long createTime;
        /**
         * Package-private, unlike the other fields; the constructor overwrites its false
         * initializer with the argument it receives.
         */
        boolean needUpData = false;
        private String sharding;
        private String monthSharding;

        /**
         * The only constructor, so there is no no-argument one. It sets the upload flag, image
         * URL, real path and service id, and leaves id, createTime, sharding and monthSharding at
         * null or 0 until their setters run. The realPath argument is stored as imgRealPath.
         */
        public AppServicePics(boolean needUpData, String imgUrl, String realPath, String serviceId) {
            this.needUpData = needUpData;
            this.imgUrl = imgUrl;
            this.imgRealPath = realPath;
            this.serviceId = serviceId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getImgRealPath() {
            return imgRealPath;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getMonthSharding() {
            return monthSharding;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getSharding() {
            return sharding;
        }

        /**
         * Reports the needUpData flag given at construction or by setNeedUpData.
         */
        public boolean isNeedUpData() {
            return needUpData;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgRealPath(String imgRealPath) {
            this.imgRealPath = imgRealPath;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setMonthSharding(String monthSharding) {
            this.monthSharding = monthSharding;
        }

        public void setNeedUpData(boolean needUpData) {
            this.needUpData = needUpData;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setSharding(String sharding) {
            this.sharding = sharding;
        }

    }

    /**
     * Also a non-static inner class, with only the implicit no-argument constructor, so outside
     * code must write detail.new AppServicePrice() and then fill it through setters.
     */
    public class AppServicePrice implements Serializable {

        private String id;
        private String serviceId;
        /**
         * Stored as a double, so arithmetic on prices follows binary floating point; for example,
         * 0.1 + 0.2 evaluates to 0.30000000000000004.
         */
        private double price;
        private String unit;
        private int num;
        private long createTime;
        private String sharding;
        private String monthSharding;
        /**
         * updateTime exists on prices but not on pictures; 0 until set.
         */
        private long updateTime;

        public long getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getMonthSharding() {
            return monthSharding;
        }

        public int getNum() {
            return num;
        }

        public double getPrice() {
            return price;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getSharding() {
            return sharding;
        }

        public String getUnit() {
            return unit;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMonthSharding(String monthSharding) {
            this.monthSharding = monthSharding;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setSharding(String sharding) {
            this.sharding = sharding;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }

}
