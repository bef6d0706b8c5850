/*
 * Holds the metadata of one image: extension, file size, width, height, two paths, an md5 string
 * and a further URL, each with a plain getter and setter.
 */
package com.solrolin.doctor.ui.learning.entity;

/**
 * 获取图片信息
 */

public class GetImageEntity {

    /**
     * ext : .jpg
     * fileSize : 42757
     * height : 273
     * imgRealPath : data/qqq.jpg
     * imgUrl : data/qqq.jpg
     * md5 : D3F9486614BE8F988EAD57BC350046D9
     * neteaseUrl : http://nos.netease.com/img/D3F9486614BE8F988EAD57BC350046D9.jpg
     * width : 350
     */

    private String ext;
    /**
     * Kept as an int, so it holds values up to 2147483647.
     */
    private int fileSize;
    /**
     * Width and height are ints that read 0 until set, so check for 0 before dividing: with the
     * sample values, 273 / 350 gives 0 in integer division and 0.78 when cast to double first.
     */
    private int height;
    private String imgRealPath;
    private String imgUrl;
    /**
     * Stored as given, with no check of length or case.
     */
    private String md5;
    private String neteaseUrl;
    private int width;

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
