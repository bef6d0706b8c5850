/*
 * Base for presenters that need an Android Context. The constructor keeps the context, makes one
 * Gson, and loads the stored Doctor record through SPUtils once.
 */
package com.rentaria.base.rx;

import android.content.Context;

import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;

public class BasePresenterV2 {
    protected Gson gson ;
    protected Doctor doctor;
    protected Context context;

    public BasePresenterV2(Context context) {
        this.context = context;
        gson = new Gson();
        doctor = SPUtils.getUserInfo(context, Doctor.class);
    }
}
