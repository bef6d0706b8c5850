/*
 * Presenter that asks the server to create a team for the inherited doctor and passes the returned
 * AppServiceTeam to TeamCallback.onTeamLoaded. A null reply or a null message is dropped without
 * telling the view.
 */
package com.solrolin.doctor.ui.appointmentservice.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.appservice.AppServiceController;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceTeam;
import com.solrolin.doctor.ui.appointmentservice.callback.TeamCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;

import java.util.HashMap;
import java.util.Map;

public class AppServiceTeamPresenter extends BasePresenterV2 {

    private TeamCallback view;
    private AppServiceController repository;

    public AppServiceTeamPresenter(Context context, TeamCallback view) {
        super(context);
        this.view = view;
        repository = new AppServiceController();
    }

    /**
     * # 建立团队
     *
     * @param userId
     * @param tname
     * @param icon
     */
    public void createTeam(String userId, String tname, String icon) {
        Map<String, Object> param = new HashMap<>();
        // docId always comes from the inherited doctor, while userId is the caller's argument, so
        // the two values can differ.
        param.put("docId", doctor.userId);
        param.put("userId", userId);
        param.put("tname", tname);
        param.put("icon", icon);
        // No error listener is given here, so this presenter adds no failure callback to the view,
        // and the view hears only about successful replies.
        repository.creatTeam(new BaseSubscriber<BaseObjEntityV2<AppServiceTeam>>(context, new SubscriberOnNextListener<BaseObjEntityV2<AppServiceTeam>>() {
            @Override
            public void onNext(BaseObjEntityV2<AppServiceTeam> baseObjEntityV2) {
                if (baseObjEntityV2 != null && baseObjEntityV2.getMessage() != null) {
                    view.onTeamLoaded(baseObjEntityV2.getMessage());
                }
            }
        }), param);
    }
}
