/*
 * Serializable page of results: a typed list with paging counts, sort settings, a keyword and a
 * server time string, all public fields.
 */
package com.rentaria.base.entityv1;

import java.io.Serializable;
import java.util.List;

/**
 * entity基类
 */

public class BaseListEntity<T> implements Serializable{

    public String keyword;
    public String orderBy;
    public String orderType;
    public String property;
    public int pageCount;
    public int pageNumber;
    public int pageSize;
    public String systemTime;
    public int totalCount;
    public List<T> list;
}
