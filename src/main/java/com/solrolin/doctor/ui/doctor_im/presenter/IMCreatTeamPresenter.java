/*
 * Builds the create-team request for a discussion group from the chosen members and the optional
 * patient-sharing settings, then sends it through DoctorImCdmnController. The request is a flat
 * map that ParamUtils.convertParam turns into the controller's parameter form. Most keys carry
 * fixed values, and only the name, owner, member, role and share fields vary per call. When the
 * server returns a non-empty message list, the first entry is handed to the view as the new team's
 * result.
 */
package com.solrolin.doctor.ui.doctor_im.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.doctor_im.DoctorImCdmnController;
import com.solrolin.doctor.ui.doctor_im.entity.SharePatientParam;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMCreatTeamView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;
import com.velnezo.doctor_im.uikit.NimUIKit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建讨论组页面
 */
public class IMCreatTeamPresenter extends BasePresenterV2 {


    /**
     * Receives the created team's result; supplied by the caller and used only inside the success
     * callback.
     */
    private IMCreatTeamView view;
    private DoctorImCdmnController mController;

    public IMCreatTeamPresenter(Context context, IMCreatTeamView view) {
        super(context);
        this.view = view;
        this.mController = new DoctorImCdmnController();
    }

    /**
     * 创建问诊组
     *
     * @param ids
     * @param names
     * @param teamName
     */
    public void creatTeam(List<String> ids, List<String> names, String teamName, List<String> roleType,SharePatientParam shareParam) {
        // The map mixes constants and caller data, and every value must be JSON-friendly because
        // the whole map is also logged through gson.
        Map<String, Object> param = new HashMap<>();
        param.put("type", "type_other");
        param.put("sectionId", "");
        param.put("section", "");
        param.put("tname", teamName);
        // The owner is described twice: by the IM account from NimUIKit and by the inherited
        // doctor's userId.
        param.put("owner", NimUIKit.getAccount());
        param.put("ownerId", doctor.userId);
        param.put("ownerType", "type_doc");
        // The list arguments are sent as JSON array strings, not as lists. For example, ids
        // ["a","b"] becomes the string "[\"a\",\"b\"]". The ids, names and roleType lists are
        // serialized separately, so the server presumably pairs them up by index.
        param.put("memberIds", gson.toJson(ids));
        param.put("members", gson.toJson(names));
        param.put("msg", "");
        param.put("magree", 1);
        param.put("joinmode", 2);
        param.put("announcement", "");
        param.put("intro", "");
        param.put("custom", "");
        param.put("icon", "");
        param.put("beinvitemode", 1);
        param.put("invitemode", 0);
        param.put("uptinfomode", 0);
        param.put("upcustommode", 0);
        param.put("patiendId", "");
        param.put("imgUrl", "");
        param.put("top", 2);
        param.put("disturb", 2);
        param.put("innerGroup", 1);
        param.put("remark", "");
        param.put("requestNeteaseIm", 1);
        param.put("roleType", gson.toJson(roleType));
        // A null shareParam sends empty strings for all three share fields, so the request still
        // carries every key.
        param.put("shareType", shareParam==null?"":shareParam.getShareType());
        param.put("shareSet",shareParam==null?"":shareParam.getShareSet());
        param.put("shareSetDetail",shareParam==null?"":shareParam.getShareSetDetail());
        LogUtils.e("IMCreatTeamActivity", "creatTeam: " + gson.toJson(param));
        mController.creatTeam(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2 result = (BaseListEntityV2) o;
                // Only the first message entry is used, and it is cast to String. An empty or null
                // list produces no view callback.
                if (result != null && result.getMessage() != null && result.getMessage().size() > 0) {
                    view.creatTeam((String) result.getMessage().get(0));
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {

            }
        }), ParamUtils.convertParam(param));
    }
}
