/*
 * Serializable data holder for one settings record: docId, id, an int isOpen flag and several
 * receive-related strings. Every accessor is a plain getter or setter with no validation or
 * derived values, so fields keep exactly what was set or deserialized.
 */
package com.solrolin.doctor.ui.referralservicemvp.entity;

import java.io.Serializable;

/**
 * Serialization relies on the default computed serialVersionUID, so adding, removing or retyping a
 * field changes the identity of the serialized form.
 */
public class RefealSettingInfo implements Serializable {

    private String docId;
    private String expertOpera;
    private String id;
    /**
     * isOpen is an int rather than a boolean, so it reads 0 until set, and the setter accepts any
     * int value.
     */
    private int isOpen;
    private String recieveRequire;
    private String recieveSection;
    private String recieveType;
    private String sharding;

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
