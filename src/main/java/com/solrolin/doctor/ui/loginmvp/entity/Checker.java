/*
 * Holds a type and two image references, set through the constructor since there is no no-argument
 * constructor, and can be written with Java serialization.
 */
package com.solrolin.doctor.ui.loginmvp.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class Checker  implements Serializable {
    private String type;
    private String imgUrl;
    private String imgRealPath;

    public Checker(String type, String imgUrl, String imgRealPath) {
        this.type = type;
        this.imgUrl = imgUrl;
        this.imgRealPath = imgRealPath;
    }

    /**
     * True when imgUrl or imgRealPath is null or empty; type is ignored. For example, new
     * Checker("a", "", "p") gives true, and non-empty values for both give false.
     */
    public boolean chargeNull(){
        return TextUtils.isEmpty(imgUrl)||TextUtils.isEmpty(imgRealPath);
    }

    public String getImgRealPath() {
        return imgRealPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setImgRealPath(String imgRealPath) {
        this.imgRealPath = imgRealPath;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
}
