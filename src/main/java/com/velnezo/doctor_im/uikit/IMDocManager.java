/*
 * Declares Retrofit form POST calls: each method sends the map's entries as url-encoded fields to
 * a path from IMDocURLConstant. Each returns an RxJava Observable of the parsed response. The
 * paths have no leading slash, so Retrofit resolves them under the base URL's path.
 */
package com.velnezo.doctor_im.uikit;

import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv1.QuestionInfo;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IMDocManager {
    //结论群聊修改成员
    @FormUrlEncoded
    @POST(IMDocURLConstant.ADD_MEMBER)
    public Observable<BaseEntityV2> changeMemberForIllness(@FieldMap final Map<String, Object> param);

    //获取患者信息
    @FormUrlEncoded
    @POST(IMDocURLConstant.GET_PATIENT_INFO)
    public Observable<BaseObjEntityV2<Patient>> getPatiengInfo(@FieldMap final Map<String, Object> param);

    //获取问题详情
    @FormUrlEncoded
    @POST(IMDocURLConstant.GET_QUESTION_DETAIL)
    public Observable<BaseObjEntityV2<QuestionInfo>> getQuestionDetail(@FieldMap final Map<String, Object> param);

}
