package com.solrolin.doctor.ui.learning.view.contract;

import com.solrolin.doctor.ui.paymvp.entity.AliPayBaseData;
import com.solrolin.doctor.ui.paymvp.entity.WxPayBaseData;

/** Pays a meeting order by WeChat or Alipay. */
public interface AccountPayView {
    void accountPayWX(WxPayBaseData data);

    void accountPayZFB(AliPayBaseData data);
}
