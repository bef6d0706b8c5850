/*
 * Holds the outcome of a file upload as two strings, a real path and a URL. The constructor
 * requires both, since there is no no-argument constructor; setters can replace either later.
 */
package com.rentaria.base.entityv2;

import java.io.Serializable;

public class FileUploadResult implements Serializable {

    private String imgRealPath;
    private String imgUrl;

    public FileUploadResult(String imgRealPath, String imgUrl) {
        this.imgRealPath = imgRealPath;
        this.imgUrl = imgUrl;
    }

    public String getImgRealPath() {
        return imgRealPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgRealPath(String imgRealPath) {
        this.imgRealPath = imgRealPath;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
