/*
 * Holds one service category with an id, a name, a logo address, some counters and text fields,
 * and an isSelected flag. The only constructor takes a name, sets id to the empty string instead
 * of null and marks the entry selected; every other field keeps its default until a setter runs.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

public class AppServiceTypeEntity {
    /**
     * The false initializer runs first, but the constructor then sets the flag true, so every
     * instance built through it starts selected.
     */
    private boolean isSelected=false;
//    id:服务分类id ，name:服务名称
    private String id;
    private String name;
    private String logo;    //  logo图片地址

    /**
     * createTime is a long with no unit stated here; it stays 0 until setCreateTime is called.
     */
    private long createTime;
    private String sharding;
    private int appPersonNum;
    private String monthSharding;
    private int publishServiceNum;

    public AppServiceTypeEntity(String name) {
        this.name = name;
        this.id="";
        this.isSelected=true;
    }

    public int getAppPersonNum() {
        return appPersonNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getMonthSharding() {
        return monthSharding;
    }

    public String getName() {
        return name;
    }

    public int getPublishServiceNum() {
        return publishServiceNum;
    }

    public String getSharding() {
        return sharding;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAppPersonNum(int appPersonNum) {
        this.appPersonNum = appPersonNum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMonthSharding(String monthSharding) {
        this.monthSharding = monthSharding;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublishServiceNum(int publishServiceNum) {
        this.publishServiceNum = publishServiceNum;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSharding(String sharding) {
        this.sharding = sharding;
    }
}
