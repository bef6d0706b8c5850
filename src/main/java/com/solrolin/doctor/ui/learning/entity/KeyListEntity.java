/*
 * Page of keyword search results: the keyword, a keyType code, tags, two result lists and the
 * paging state. It implements Serializable, and every field changes only through its setter, with
 * no checks.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;
import java.util.List;

public class KeyListEntity implements Serializable{

    /**
     * refresh : true
     * lastPage : true
     * firstPage : true
     * pageSize : 20
     * isHaveList : 30
     * totalPage : 1
     * refreshTime : 1465983455896
     * currentPage : 1
     * lists : null
     * keyWord : 动脉
     * allRow : 2
     * hasPreviousPage : false
     * hasNextPage : false
     * keyType : 0 全部搜索 10单独栏位搜索
     */

    private boolean lastPage;
    /**
     * Declared as a String, not a number, so any numeric use needs parsing by the caller.
     */
    private String isHaveList;
    private int allRow;
    /**
     * Kept as text, so comparing two values orders them by characters, not numerically.
     */
    private String refreshTime;
    private String keyWord;
    /**
     * Results can be set in list or lists; the two are separate fields and nothing here merges
     * them, so a reader must check both.
     */
    private List<ListDetailEntity> list;
    private List<ListDetailEntity> lists;
    private boolean refresh;
    private int pageSize;
    private int totalPage;
    /**
     * Because the field is named isFirstPage, the accessors are isFirstPage and setFirstPage.
     */
    private boolean isFirstPage;
    private boolean hasNextPage;
    private boolean hasPreviousPage;
    private int currentPage;
    private int keyType;
    private List<Tag> tag;

    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getAllRow() {
        return allRow;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public String getIsHaveList() {
        return isHaveList;
    }

    public int getKeyType() {
        return keyType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public List<ListDetailEntity> getList() {
        return list;
    }

    public List<ListDetailEntity> getLists() {
        return lists;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public List<Tag> getTag() {
        return tag;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public boolean isFirstPage() {
        return isFirstPage;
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
     * Unboxes its argument, so passing null throws NullPointerException; the same holds for
     * setCurrentPage, setPageSize and setTotalPage.
     */
    public void setAllRow(Integer allRow) {
        this.allRow = allRow;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setFirstPage(boolean firstPage) {
        isFirstPage = firstPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    public void setIsHaveList(String isHaveList) {
        this.isHaveList = isHaveList;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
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

    public void setLists(List<ListDetailEntity> lists) {
        this.lists = lists;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setTag(List<Tag> tag) {
        this.tag = tag;
    }

    /**
     * totalPage is stored as given and not derived from allRow and pageSize; the sample values
     * allRow 2 and pageSize 20 fit one page, but nothing here checks that.
     */
    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

}
