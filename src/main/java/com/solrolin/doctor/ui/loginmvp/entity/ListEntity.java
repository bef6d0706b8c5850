/*
 * Generic holder for one public list field, null until assigned.
 */
package com.solrolin.doctor.ui.loginmvp.entity;

import java.util.List;

public class ListEntity<T> {
    public List<T> list;
}
