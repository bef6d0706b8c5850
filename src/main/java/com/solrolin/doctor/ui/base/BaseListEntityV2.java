package com.solrolin.doctor.ui.base;

/**
 * The envelope of com.rentaria.base.entityv2.BaseListEntityV2, under the name the older screens import.
 */
public class BaseListEntityV2<T> extends com.rentaria.base.entityv2.BaseListEntityV2<T> {
}
