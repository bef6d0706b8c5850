/*
 * Holds a doctor's transfer-receiving settings. The only constructor requires the section and the
 * doctor id, so there is no no-argument constructor; the other fields start as null, except
 * isOpen, which starts at 0. isOpen is stored as an int and can be read raw through getIsOpen or
 * as a boolean through isOpen().
 */
package com.solrolin.doctor.ui.mymvp.entity;

import java.io.Serializable;

/**
 * Description:转诊设置接受信息
 */
public class TransferSettingInfo implements Serializable {

    private String id;

    private String sharding;

    /**
     * The explicit 0 matches the int default, so a new instance reads as not open.
     */
    private int isOpen=0;     //是否接受转诊

    private String recieveRequire;  //备注要求

    private String expertOpera;      //专家建议

    private String recieveType;       //接受形式

    private String recieveSection;     //接受科室

    private String docId;
    
    public TransferSettingInfo(String recieveSection,String docId){
        this.recieveSection = recieveSection;
        this.docId = docId;
    }

    public String getDocId() {
        return docId;
    }

    public String getExpertOpera() {
        return expertOpera;
    }

    public String getId() {
        return id;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public String getRecieveRequire() {
        return recieveRequire;
    }

    public String getRecieveSection() {
        return recieveSection;
    }

    public String getRecieveType() {
        return recieveType;
    }

    public String getSharding() {
        return sharding;
    }

    /**
     * Any nonzero value counts as open, so 1, 2 and -1 all return true; only 0 returns false.
     */
    public boolean isOpen() {
        return isOpen!=0;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setExpertOpera(String expertOpera) {
        this.expertOpera = expertOpera;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setRecieveRequire(String recieveRequire) {
        this.recieveRequire = recieveRequire;
    }

    public void setRecieveSection(String recieveSection) {
        this.recieveSection = recieveSection;
    }

    public void setRecieveType(String recieveType) {
        this.recieveType = recieveType;
    }

    public void setSharding(String sharding) {
        this.sharding = sharding;
    }
}
