package com.solrolin.doctor.ui.base;

/**
 * The envelope of com.rentaria.base.entityv2.BasePagerListEntityV2, under the name the older screens import.
 */
public class BasePagerListEntityV2<T> extends com.rentaria.base.entityv2.BasePagerListEntityV2<T> {
}
