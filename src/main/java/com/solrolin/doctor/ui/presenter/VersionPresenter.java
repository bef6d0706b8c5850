/*
 * Runs two version-related requests on a MineController for a VersionCallback. fetchVersion reads
 * version info, and updateVersion posts parameters supplied by the caller. Both convert the map
 * with ParamUtils.convertParam and run under a BaseSubscriber bound to the Context given at
 * construction.
 */
package com.solrolin.doctor.ui.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.VersionCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.softwareupdate.bean.VersionInfoV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class VersionPresenter {
    private Context context;
    private VersionCallback view;
    private MineController model;

    public VersionPresenter(Context activity, VersionCallback versionCallback) {
        this.context = activity;
        this.view = versionCallback;
        model = new MineController();
    }


    public void updateVersion(Map<String, Object> params) {
        model.postMedcare(new BaseSubscriber<>(context, new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // The reply object is ignored, so success alone makes the view dismiss its update
                // prompt.
                view.onUpdateDismissed();
            }
        }), ParamUtils.convertParam(params));
    }

    public void fetchVersion(Map<String, Object> params) {
        model.getVersionInfo(new BaseSubscriber<BaseObjEntityV2<VersionInfoV2>>(context, new SubscriberOnNextListener<BaseObjEntityV2<VersionInfoV2>>() {
            @Override
            public void onNext(BaseObjEntityV2<VersionInfoV2> baseEntityV2) {
                // A null envelope stops here with no view callback. Otherwise its message is
                // passed on without a further check.
                if (baseEntityV2 == null) {
                    return;
                }
                view.showVersionInfo(baseEntityV2.getMessage());
            }
        }), ParamUtils.convertParam(params));
    }
}
