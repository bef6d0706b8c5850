package com.solrolin.doctor.ui.mymvp.entity;

import java.io.Serializable;

/**
 * Exchange rule (system/medcare/tc/config/detail): how many diamonds one yuan buys, and the rule
 * text shown on the rule page.
 */
public class ExchangeRuleEntity implements Serializable {
    private String id;
    private int voucherCount;
    private String description;

    public String getId() {
        return id;
    }

    public int getVoucherCount() {
        return voucherCount;
    }

    public String getDescription() {
        return description;
    }
}
