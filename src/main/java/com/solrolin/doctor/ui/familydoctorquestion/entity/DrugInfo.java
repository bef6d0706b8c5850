/*
 * Describes one drug, with its name, price, specification, type, usage, pictures, count and paging
 * numbers, and can pass between Android components either as Serializable or as Parcelable. The
 * other entity classes here build it from JSON through Gson, and DocAdviceEntity compares
 * getDrugType against PRESCRIPTION_DRUG. Several getters turn a null or empty field into "" so
 * display code gets no null, and getPics splits the comma-separated drugPicture field into a list.
 * The Parcel constructor and writeToParcel must handle the same fields in the same order, because
 * a Parcel carries no field names.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DrugInfo implements Serializable,Parcelable {

    public static final String PRESCRIPTION_DRUG = "1";//处方药
    public static final String UN_PRESCRIPTION_DRUG = "2";//非处方药
    private String id;
    private String drugName;
    private double drugPrice;
    private String drugSpecification;
    private String drugId;
    /**
     * drugCount can also be set from outside by DocAdviceInfo.DocAdviceDrug.getDrugInfos when a
     * positive count is passed.
     */
    private int drugCount;
    private String drugPicture;
    private String attendingFunctions;
    private int currentPage;
    private int totalPage;
    private String drugUsage;
    /**
     * Compared as text with PRESCRIPTION_DRUG and UN_PRESCRIPTION_DRUG; values other than these
     * two are kept as given.
     */
    private String drugType;
    private String manufacturingEnterprise;
    private String drugUnit;
    private String alreadyDelete;
    private String drugCategoryId;



    public DrugInfo(String drugName, double drugPrice) {
        this.drugName = drugName;
        this.drugPrice = drugPrice;
    }

    /**
     * Gson uses this no-argument constructor when it parses JSON into a DrugInfo, leaving
     * unmatched fields null or zero.
     */
    public DrugInfo() {
    }

    public DrugInfo enToDrugInfo() {
        DrugInfo drugInfo = new DrugInfo();

        return drugInfo;
    }



    public DrugInfo(int drugCount, String drugName, double drugPrice, String drugSpecification) {
        this.drugCount = drugCount;
        this.drugName = drugName;
        this.drugPrice = drugPrice;
        this.drugSpecification = drugSpecification;
    }

    public DrugInfo(String drugId, int drugCount) {
        this.drugId = drugId;
        this.drugCount = drugCount;
    }

    public String getAlreadyDelete() {
        return alreadyDelete;
    }

    public String getAttendingFunctions() {
        // Returns "" instead of null for an unset attendingFunctions; getDrugType and getDrugUsage
        // follow the same rule.
        return TextUtils.isEmpty(attendingFunctions) ? "" : attendingFunctions;
    }

    public int getCurrentPage() {
        return currentPage;
    }


    public String getDrugCategoryId() {
        return drugCategoryId;
    }

    public int getDrugCount() {
        return drugCount;
    }

    public String getDrugId() {
        return drugId;
    }


    public String getDrugName() {
        return drugName;
    }

    public String getDrugPicture() {
        return drugPicture;
    }

    public double getDrugPrice() {
        return drugPrice;
    }

    public String getDrugSpecification() {
        return drugSpecification;
    }

    public String getDrugType() {
        return TextUtils.isEmpty(drugType) ? "" : drugType;
    }

    public String getDrugUnit() {
        return drugUnit;
    }

    public String getDrugUsage() {
        return TextUtils.isEmpty(drugUsage) ? "" : drugUsage;
    }

    public String getId() {
        return id;
    }

    public String getManufacturingEnterprise() {
        return this.manufacturingEnterprise;
    }

    /**
     * For example "a.jpg,b.jpg" gives two entries, while a null or empty drugPicture gives one
     * empty-string entry. Because String.split drops trailing empty pieces, "a.jpg," gives just
     * one entry.
     */
    public List<String> getPics() {

        List<String> pics = new ArrayList<>();
        if (TextUtils.isEmpty(drugPicture)) {
            pics.add("");

        } else {
            String[] img_urls = drugPicture.split(",");
            for (String s : img_urls) {
                pics.add(s);
            }
        }
        return pics;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setAlreadyDelete(String alreadyDelete) {
        this.alreadyDelete = alreadyDelete;
    }

    public void setAttendingFunctions(String attendingFunctions) {
        this.attendingFunctions = attendingFunctions;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDrugCategoryId(String drugCategoryId) {
        this.drugCategoryId = drugCategoryId;
    }

    public void setDrugCount(int drugCount) {
        this.drugCount = drugCount;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugPicture(String drugPicture) {
        this.drugPicture = drugPicture;
    }

    public void setDrugPrice(double drugPrice) {
        this.drugPrice = drugPrice;
    }

    public void setDrugSpecification(String drugSpecification) {
        this.drugSpecification = drugSpecification;
    }

    public void setDrugType(String drugType) {
        this.drugType = drugType;
    }

    public void setDrugUnit(String drugUnit) {
        this.drugUnit = drugUnit;
    }

    public void setDrugUsage(String drugUsage) {
        this.drugUsage = drugUsage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManufacturingEnterprise(String manufacturingEnterprise) {
        this.manufacturingEnterprise = manufacturingEnterprise;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; currentPage and totalPage are
     * not in the parcel, so they come back as 0.
     */
    protected DrugInfo(Parcel in) {
        drugId = in.readString();
        drugCount = in.readInt();
        id = in.readString();
        drugName = in.readString();
        drugPicture = in.readString();
        attendingFunctions = in.readString();
        drugUsage = in.readString();
        drugSpecification = in.readString();
        drugType = in.readString();
        drugUnit = in.readString();
        drugCategoryId = in.readString();
        drugPrice = in.readDouble();
        alreadyDelete = in.readString();
        manufacturingEnterprise = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild DrugInfo objects and arrays from a
     * Parcel, so it must stay public, static and final.
     */
    public static final Creator<DrugInfo> CREATOR = new Creator<DrugInfo>() {
        @Override
        public DrugInfo createFromParcel(Parcel in) {
            return new DrugInfo(in);
        }

        @Override
        public DrugInfo[] newArray(int size) {
            return new DrugInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(drugId);
        dest.writeInt(drugCount);
        dest.writeString(id);
        dest.writeString(drugName);
        dest.writeString(drugPicture);
        dest.writeString(attendingFunctions);
        dest.writeString(drugUsage);
        dest.writeString(drugSpecification);
        dest.writeString(drugType);
        dest.writeString(drugUnit);
        dest.writeString(drugCategoryId);
        dest.writeDouble(drugPrice);
        dest.writeString(alreadyDelete);
        dest.writeString(manufacturingEnterprise);
    }

}
