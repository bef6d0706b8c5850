package com.solrolin.doctor.ui.base;

/**
 * The envelope of com.rentaria.base.entityv2.BaseObjEntityV2, under the name the older screens import.
 */
public class BaseObjEntityV2<T> extends com.rentaria.base.entityv2.BaseObjEntityV2<T> {
}
