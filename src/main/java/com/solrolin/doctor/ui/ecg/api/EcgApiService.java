/*
 * Declares the ECG feature's server calls for Retrofit. Each method posts its params map as
 * form-encoded fields to one path and returns an RxJava 1 Observable of the wrapped reply. Paged
 * lists come back as BasePagerListEntityV2, single objects and counts as BaseObjEntityV2, and
 * plain saves, deletes and settings as BaseEntityV2. Callers pick the keys of each map, and
 * nothing here checks them.
 */
package com.solrolin.doctor.ui.ecg.api;

import com.solrolin.doctor.ui.base.BaseEntityV2;
import com.solrolin.doctor.ui.base.BaseObjEntityV2;
import com.solrolin.doctor.ui.base.BasePagerListEntityV2;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.ecg.entity.ECGDetailAndRead;
import com.solrolin.doctor.ui.ecg.entity.ECGForwardSetting;
import com.solrolin.doctor.ui.ecg.entity.ECGPatient;
import com.solrolin.doctor.ui.ecg.entity.ECGQuickRespTemplate;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetail;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetailForList;
import com.solrolin.doctor.ui.ecg.entity.SaveOrUpdateResult;

import rx.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * searchDoctors has a path with no leading slash, so Retrofit resolves it relative to the base
 * URL's path. Every other path starts with a slash and replaces that path. The two count calls
 * return a list of integers, and the presenters read its first element as the count.
 */
public interface EcgApiService {

    /**
     * 搜索医生
     * @return 医生列表
     */
    @POST("system/hosp/circle/search")
    @FormUrlEncoded
    Observable<BasePagerListEntityV2<DoctorInfo>> searchDoctors(@FieldMap Map<String, Object> params);

    /**
     * 新增或修改模板
     * @return 结果
     */
    @POST("/system/reply/template/save")
    @FormUrlEncoded
    Observable<BaseObjEntityV2<SaveOrUpdateResult>> saveTemplate(@FieldMap Map<String, Object> params);

    /**
     * 分页获取心电监护记录
     * @return 监护记录列表
     */
    @POST("/system/heart/monitor/logs/monitor/page")
    @FormUrlEncoded
    Observable<BasePagerListEntityV2<ECGRecordDetailForList>> monitorLogPage(@FieldMap Map<String, Object> params);

    /**
     * 分页获取监护数据
     * @return 监护数据列表
     */
    @POST("/system/heart/monitor/detail/page")
    @FormUrlEncoded
    Observable<BasePagerListEntityV2<ECGRecordDetail>> monitorDetailPage(@FieldMap Map<String, Object> params);

    /**
     * 删除模板
     * @return 结果
     */
    @POST("/system/reply/template/delete")
    @FormUrlEncoded
    Observable<BaseEntityV2> deleteTemplate(@FieldMap Map<String, Object> params);

    /**
     * 查找模板
     * @return 模板列表
     */
    @POST("/system/reply/template/page")
    @FormUrlEncoded
    Observable<BasePagerListEntityV2<ECGQuickRespTemplate>> templatePage(@FieldMap Map<String, Object> params);

    /**
     * 保存设置
     * @return 结果
     */
    @POST("/system/heart/setting/save")
    @FormUrlEncoded
    Observable<BaseEntityV2> saveSetting(@FieldMap Map<String, Object> params);

    /**
     * 分页获取患者列表
     * @return 病人列表
     */
    @POST("/system/heart/monitor/logs/user/page")
    @FormUrlEncoded
    Observable<BasePagerListEntityV2<ECGPatient>> getPatientList(@FieldMap Map<String, Object> params);

    /**
     * 获取监护记录数量
     */
    @POST("/system/heart/monitor/logs/count")
    @FormUrlEncoded
    Observable<BaseObjEntityV2<List<Integer>>> monitorLogCount(@FieldMap Map<String, Object> params);

    /**
     * 保存关联
     * @return 结果
     */
    @POST("/system/user/join/save")
    @FormUrlEncoded
    Observable<BaseEntityV2> saveJoin(@FieldMap Map<String, Object> params);

    /**
     * 获取用户的监护记录数量
     * @return 数量
     */
     @POST("/system/heart/monitor/logs/user/count")
     @FormUrlEncoded
     Observable<BaseObjEntityV2<List<Integer>>> userMonitorCount(@FieldMap Map<String, Object> params);

    /**
     * 保存阅读记录
     * @return 结果
     */
    @POST("/system/heart/read/save")
    @FormUrlEncoded
    Observable<BaseEntityV2> saveRead(@FieldMap Map<String, Object> params);

    /**
     * 获取关联设置
     * @return 转发设置信息
     */
    @POST("/system/user/join/list")
    @FormUrlEncoded
    Observable<BaseObjEntityV2<ECGForwardSetting>> joinList(@FieldMap Map<String, Object> params);

    /**
     * 获取监护数据
     * @return 监护数据
     */
    @POST("/system/heart/monitor/detail/detail")
    @FormUrlEncoded
    Observable<BaseObjEntityV2<ECGDetailAndRead>> monitorDetail(@FieldMap Map<String, Object> params);
}
