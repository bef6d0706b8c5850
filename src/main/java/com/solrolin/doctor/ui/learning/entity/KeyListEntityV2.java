/*
 * Search result page with the same paging fields as KeyListEntity, but plain int and boolean
 * accessors, one result list, and request context: userId, userPhone, cityPath, subjectId and
 * keyTypes next to keyType. Every field changes only through its setter and nothing is validated
 * or derived.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;
import java.util.List;

public class KeyListEntityV2 implements Serializable {

    /**
     * cityPath : 5.2.97
     * keyType : 0
     * subjectId :
     * refresh : false
     * lastPage : false
     * firstPage : true
     * pageSize : 10
     * totalPage : 1
     * keyTypes : 0
     * allRow : 5
     * currentPage : 1
     * hasPreviousPage : false
     * keyWord : 大
     * hasNextPage : false
     * refreshTime : 1493862481546
     * list :
     */

    private String userId;
    private String userPhone;
    /**
     * Held as one dot-separated String, as in the sample, and never split here.
     */
    private String cityPath;
    /**
     * keyType and keyTypes are separate fields with no link between them; setting one leaves the
     * other unchanged.
     */
    private int keyType;
    private String subjectId;
    private boolean refresh;
    private boolean lastPage;
    /**
     * Named without an is prefix here, so the accessors isFirstPage and setFirstPage map straight
     * to it.
     */
    private boolean firstPage;
    /**
     * pageSize, totalPage, allRow and currentPage are plain ints, so they read 0 until set rather
     * than null.
     */
    private int pageSize;
    /**
     * Not computed from allRow and pageSize; with the sample allRow 5 and pageSize 10, one page
     * would hold all rows, but the value is whatever was set.
     */
    private int totalPage;
    private int keyTypes;
    private int allRow;
    private int currentPage;
    private boolean hasPreviousPage;
    private String keyWord;
    private boolean hasNextPage;
    /**
     * Kept as text, so comparing two values orders them by characters, not numerically.
     */
    private String refreshTime;
    /**
     * Stored by reference with no copy, like the result list below.
     */
    private List<Tag> tag;
    /**
     * Null until set; the getter returns the stored reference, so edits through it change this
     * object.
     */
    private List<ListDetailEntity> list;

    public int getAllRow() {
        return allRow;
    }

    public String getCityPath() {
        return cityPath;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getKeyTypes() {
        return keyTypes;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public List<ListDetailEntity> getList() {
        return list;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public List<Tag> getTag() {
        return tag;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public boolean isRefresh() {
        return refresh;
    }

    /**
     * Takes a primitive int, so unlike the Integer setters of KeyListEntity it cannot receive
     * null.
     */
    public void setAllRow(int allRow) {
        this.allRow = allRow;
    }

    public void setCityPath(String cityPath) {
        this.cityPath = cityPath;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public void setKeyTypes(int keyTypes) {
        this.keyTypes = keyTypes;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setList(List<ListDetailEntity> list) {
        this.list = list;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTag(List<Tag> tag) {
        this.tag = tag;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

}
