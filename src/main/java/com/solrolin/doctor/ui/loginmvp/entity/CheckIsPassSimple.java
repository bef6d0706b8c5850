/*
 * Holds one record as five independent String fields, id, type, remark and two image references,
 * with plain accessors and no validation, so each reads null until set. Unlike Checker it has a
 * no-argument constructor and carries id and remark; nothing here converts between the two.
 */
package com.solrolin.doctor.ui.loginmvp.entity;

import java.io.Serializable;

public class CheckIsPassSimple implements Serializable{
    private String id;
    private String imgRealPath;
    private String imgUrl;
    private String remark;
    private String type;
    public String getId() {
        return id;
    }

    public String getImgRealPath() {
        return imgRealPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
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

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }
}
