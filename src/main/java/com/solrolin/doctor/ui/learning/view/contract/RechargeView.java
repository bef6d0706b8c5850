package com.solrolin.doctor.ui.learning.view.contract;

import com.solrolin.doctor.ui.paymvp.entity.RechargeDeal;

/** Pays or tips diamonds, and recharges when the balance is short. */
public interface RechargeView {
    /** @param orderId the diamond order, empty when it failed */
    default void onDiamondsSent(String orderId) {
    }

    void onRechargeResult(RechargeDeal recharge);
}
