package com.solrolin.doctor.ui.base;

/**
 * The list page of com.rentaria.base.entityv1.BaseListEntity, under the name the older screens
 * import.
 */
public class BaseListEntity<T> extends com.rentaria.base.entityv1.BaseListEntity<T> {
}
