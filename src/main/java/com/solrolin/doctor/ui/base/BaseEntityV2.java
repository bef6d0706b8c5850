package com.solrolin.doctor.ui.base;

/**
 * The envelope of com.rentaria.base.entityv2.BaseEntityV2, under the name the older screens import.
 */
public class BaseEntityV2 extends com.rentaria.base.entityv2.BaseEntityV2 {
}
