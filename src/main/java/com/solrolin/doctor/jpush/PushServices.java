/*
 * Extends the JPush SDK's JCommonService without changing its behavior; the bindService override
 * simply delegates to the superclass.
 */
package com.solrolin.doctor.jpush;

import android.content.Intent;
import android.content.ServiceConnection;

import cn.jpush.android.service.JCommonService;

public class PushServices extends JCommonService{

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }
}
