package com.solrolin.doctor.ui.paymvp.entity;

/**
 * The diamonds deal that system/medcare/tc/diamonds/save records; its id is the order the pay
 * page settles. Same record as the diamonds detail.
 */
public class RechargeDeal extends DealDetailInfo {
}
