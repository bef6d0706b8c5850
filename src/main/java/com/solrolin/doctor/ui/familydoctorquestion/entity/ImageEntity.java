/*
 * Holds the metadata of one image (URLs, local path, checksum, size, extension and pixel
 * dimensions) as plain fields. Nothing here loads, hashes or measures the image, so each value is
 * only as accurate as the code that set it.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

public class ImageEntity {

    private String neteaseUrl;
    private String md5;
    /**
     * fileSize is an int, so a byte count above 2,147,483,647 cannot be stored without overflow.
     */
    private int fileSize;
    private String ext;
    /**
     * height and width read 0 until they are set, so any aspect-ratio division must check for 0
     * first.
     */
    private int height;
    private int width;
    private String imgUrl;
    private String imgRealPath;

    public String getExt() {
        return ext;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getHeight() {
        return height;
    }

    public String getImgRealPath() {
        return imgRealPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getNeteaseUrl() {
        return neteaseUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgRealPath(String imgRealPath) {
        this.imgRealPath = imgRealPath;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNeteaseUrl(String neteaseUrl) {
        this.neteaseUrl = neteaseUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
