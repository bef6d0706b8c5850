/*
 * Gathers the fields of a reservation service edit into one Serializable object with a getter and
 * setter per field and no logic of its own. Its prices and pics lists reuse types nested in
 * AppServiceDetail, its contacts list reuses a type nested in AppServiceOrderDetail, and two
 * further lists hold AppServiceNewParam and CustomParam items, so changes to those classes change
 * what this one carries. Numeric flags and limits are primitive ints that read 0 when unset, while
 * the strings and lists read null.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Everything sent when a reservation service is saved or submitted for review
 * (system/admin/reservation/service/update/v2); lists go as JSON text.
 */
public class AppServiceEditParam implements Serializable {

    private String id;
    private String area;
    /**
     * The element type is the price class nested in AppServiceDetail; like each list field here,
     * it is null until set.
     */
    private List<AppServiceDetail.AppServicePrice> prices;
    private String serviceMethod;
    private String address;
    /**
     * An int flag rather than a boolean. This class does not check it against totalNumLimit or
     * dayNumLimit, so the three are set independently, and the meaning of each value lies with
     * whoever reads it.
     */
    private int appLimitFlag;
    private int totalNumLimit;
    private int dayNumLimit;
    private String serviceTimeText;
    private String serviceDetail;
    private String appointmentRule;
    private String suitablePeople;
    /**
     * Contacts use the contact type nested in AppServiceOrderDetail, not one from AppServiceDetail
     * like prices and pics.
     */
    private List<AppServiceOrderDetail.AppServiceContact> contacts;
    private List<AppServiceDetail.AppServicePics> pics;
    /**
     * Stored as a raw int with no range enforced here; setStatus accepts any value.
     */
    private int status;
    private int needConfirmFlag;
    private String chargeType;
    /**
     * Paired with serviceTimeLimitSet by name only: setting one does not touch the other, so
     * callers must keep them consistent themselves.
     */
    private int timeLimitFlag;
    private List<AppServiceNewParam> serviceTimeLimitSet;
    /**
     * customJson holds CustomParam items and customJsonFlag is a separate int; neither setter
     * updates the other.
     */
    private List<CustomParam> customJson;
    private String hospitalId;
    private String hospitalName;
    /**
     * bodyType, bodyId and bodyName are three independent strings; nothing here keeps them
     * describing the same body.
     */
    private String bodyType;
    private String bodyId;
    private String bodyName;
    private String serviceName;
    private String serviceTypeId;
    private String serviceType;
    private String serviceLogo;
    private String createUserId;
    /**
     * An int while the other creator fields are strings, so an unset role type reads 0, not null.
     */
    private int createUserRoleType;
    private String createUserName;
    private String createUserAccount;
    private int currentDayService;
    private int customJsonFlag;
    /**
     * A single string, not a list like contacts; this class does no splitting or joining of it.
     */
    private String contactFdServices;
    /**
     * An int with no unit given or converted here; it is 0 when never set, which callers cannot
     * tell apart from an explicit 0.
     */
    private int cancelLimitTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<AppServiceDetail.AppServicePrice> getPrices() {
        return prices;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list change
     * this param too.
     */
    public void setPrices(List<AppServiceDetail.AppServicePrice> prices) {
        this.prices = prices;
    }

    public String getServiceMethod() {
        return serviceMethod;
    }

    public void setServiceMethod(String serviceMethod) {
        this.serviceMethod = serviceMethod;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAppLimitFlag() {
        return appLimitFlag;
    }

    public void setAppLimitFlag(int appLimitFlag) {
        this.appLimitFlag = appLimitFlag;
    }

    public int getTotalNumLimit() {
        return totalNumLimit;
    }

    public void setTotalNumLimit(int totalNumLimit) {
        this.totalNumLimit = totalNumLimit;
    }

    public int getDayNumLimit() {
        return dayNumLimit;
    }

    public void setDayNumLimit(int dayNumLimit) {
        this.dayNumLimit = dayNumLimit;
    }

    public String getServiceTimeText() {
        return serviceTimeText;
    }

    public void setServiceTimeText(String serviceTimeText) {
        this.serviceTimeText = serviceTimeText;
    }

    public String getServiceDetail() {
        return serviceDetail;
    }

    public void setServiceDetail(String serviceDetail) {
        this.serviceDetail = serviceDetail;
    }

    public String getAppointmentRule() {
        return appointmentRule;
    }

    public void setAppointmentRule(String appointmentRule) {
        this.appointmentRule = appointmentRule;
    }

    public String getSuitablePeople() {
        return suitablePeople;
    }

    public void setSuitablePeople(String suitablePeople) {
        this.suitablePeople = suitablePeople;
    }

    public List<AppServiceOrderDetail.AppServiceContact> getContacts() {
        return contacts;
    }

    public void setContacts(List<AppServiceOrderDetail.AppServiceContact> contacts) {
        this.contacts = contacts;
    }

    public List<AppServiceDetail.AppServicePics> getPics() {
        return pics;
    }

    public void setPics(List<AppServiceDetail.AppServicePics> pics) {
        this.pics = pics;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNeedConfirmFlag() {
        return needConfirmFlag;
    }

    public void setNeedConfirmFlag(int needConfirmFlag) {
        this.needConfirmFlag = needConfirmFlag;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public int getTimeLimitFlag() {
        return timeLimitFlag;
    }

    public void setTimeLimitFlag(int timeLimitFlag) {
        this.timeLimitFlag = timeLimitFlag;
    }

    public List<AppServiceNewParam> getServiceTimeLimitSet() {
        return serviceTimeLimitSet;
    }

    public void setServiceTimeLimitSet(List<AppServiceNewParam> serviceTimeLimitSet) {
        this.serviceTimeLimitSet = serviceTimeLimitSet;
    }

    public List<CustomParam> getCustomJson() {
        return customJson;
    }

    public void setCustomJson(List<CustomParam> customJson) {
        this.customJson = customJson;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getBodyId() {
        return bodyId;
    }

    public void setBodyId(String bodyId) {
        this.bodyId = bodyId;
    }

    public String getBodyName() {
        return bodyName;
    }

    public void setBodyName(String bodyName) {
        this.bodyName = bodyName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceLogo() {
        return serviceLogo;
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public int getCreateUserRoleType() {
        return createUserRoleType;
    }

    public void setCreateUserRoleType(int createUserRoleType) {
        this.createUserRoleType = createUserRoleType;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateUserAccount() {
        return createUserAccount;
    }

    public void setCreateUserAccount(String createUserAccount) {
        this.createUserAccount = createUserAccount;
    }

    public int getCurrentDayService() {
        return currentDayService;
    }

    public void setCurrentDayService(int currentDayService) {
        this.currentDayService = currentDayService;
    }

    public int getCustomJsonFlag() {
        return customJsonFlag;
    }

    public void setCustomJsonFlag(int customJsonFlag) {
        this.customJsonFlag = customJsonFlag;
    }

    public String getContactFdServices() {
        return contactFdServices;
    }

    public void setContactFdServices(String contactFdServices) {
        this.contactFdServices = contactFdServices;
    }

    public int getCancelLimitTime() {
        return cancelLimitTime;
    }

    public void setCancelLimitTime(int cancelLimitTime) {
        this.cancelLimitTime = cancelLimitTime;
    }
}
