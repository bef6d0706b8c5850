/*
 * Reports usage statistics and reacts to the maintenance status the statistics server returns.
 * Launch and usage-time events are stored as StatisticVo JSON through SPUtils and then followed by
 * sendCountCollection, a bodiless POST; HeaderUtil.getHeaders reads a stored statistic back into
 * type and increase-count headers. Module visits are sent separately as form fields. The
 * collection reply carries a MaintainVo that is saved, sets the stored network status, and can
 * trigger a broadcast with action com.solrolin.doctor once the current context is an Activity.
 */
package com.rentaria.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rentaria.api.ApiExecutor;
import com.rentaria.api.RetrofitFactory;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.statistics.entity.MaintainVo;
import com.rentaria.statistics.entity.StatisticVo;
import com.rentaria.statistics.enums.ModelType;
import com.rentaria.util.Utils;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 统计：使用时长、启动次数和模块使用情况
 * 上送统计信息时后台直接返回维护信息，需要处理
 **/

public class Statistics {

    /**
     * Per-second poll waiting to announce a maintenance start. It is static so that a later
     * collection reply can cancel the earlier poll before starting its own.
     */
    private static Subscription maintainSubscription;

    /**
     * 发送 开启模块统计
     */
    public static void sendModuleStatistic(String type) {
        // A null or empty type sends nothing; otherwise one visit is counted.
        if (TextUtils.isEmpty(type))
            return;
        sendModuleStatistic(type, 1);
    }

    /**
     * 发送模块访问次数
     *
     * @param moduleType
     * @param times
     */
    public static void sendModuleStatistic(String moduleType, int times) {
        // Without an application context nothing is sent. The count goes as a form field beside
        // the module type, and clientType uses the same value as ModelType.CLIENT_TYPE_USER_H.
        if (Utils.context == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("type", moduleType);
        params.put("clientType", "type_doc");
        params.put("count", times);
        // These shared BaseSubscriber settings are changed before subscribing, so this background
        // request runs with needToast off and any open loading dialog closed.
        BaseSubscriber.needToast = false;
        BaseSubscriber.closeCurrentLoadingDialog();
        Observable observable = RetrofitFactory.getRetrofit("statistics").create(StatisticsApiManger.class)
                .sendStatistic(ParamUtils.convertParam(params));
        ApiExecutor.getInstance().toSubscribe(observable, new BaseSubscriber(Utils.context, null));
    }

    /**
     * 发送 启动次数记录
     */
    public static void sendAppFrequencyStatistic() {
        Context context = Utils.context;
        if (context == null) return;
        // Records one launch (count 1) before the collection request, so the stored statistic that
        // HeaderUtil.getHeaders reads describes this launch.
        StatisticVo statisticVo = new StatisticVo(ModelType.TYPE_TYPE_APP_FREQUENCY_H, 1L);
        String statisticsJson = new Gson().toJson(statisticVo);
        SPUtils.saveStatisticInfo(context, statisticsJson);

        sendCountCollection();
    }

    /**
     * 发送 使用销毁时间统计
     */
    public static void sendAppTimeStatistic() {
        // The interval emits 0, 1, 2 and so on, and that tick index becomes the count: the tick at
        // start stores 0, and the tick after ten minutes stores 2.
        if (Utils.context == null) return;
        //立即统计一次，之后每5分钟统计一次
        Observable.interval(0L, 5L, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread()).subscribe(aLong -> {
            StatisticVo statisticVo = new StatisticVo(ModelType.TYPE_APP_TIME_H, aLong);
            String statisticsJson = new Gson().toJson(statisticVo);
            SPUtils.saveStatisticInfo(Utils.context, statisticsJson);

            sendCountCollection();
        });
    }

    /**
     * 上送统计信息
     */
    public static void sendCountCollection() {
        sendCountCollection(false);
    }

    /**
     * 上送统计信息
     */
    public static void sendCountCollection(boolean isClickClause) {
        // Same BaseSubscriber settings as for module statistics; this request itself sends no
        // body.
        BaseSubscriber.closeCurrentLoadingDialog();
        BaseSubscriber.needToast = false;
        Observable<BaseObjEntityV2<MaintainVo>> observable = RetrofitFactory.getRetrofit("statistics")
                .create(StatisticsApiManger.class).sendCountCollection();
        ApiExecutor.getInstance().toSubscribe(observable, new BaseSubscriber<BaseObjEntityV2<MaintainVo>>(Utils.context, new SubscriberOnNextListener<BaseObjEntityV2<MaintainVo>>() {
            @Override
            public void onNext(BaseObjEntityV2<MaintainVo> entity) {
                Intent myIntent = new Intent();
                myIntent.setAction("com.solrolin.doctor");
                // A reply without a MaintainVo, or a missing context, leaves the stored
                // maintenance info and network status unchanged.
                if (entity == null || entity.getMessage() == null) return;
                Context context = Utils.context;
                if (context == null) return;
                //保存维护信息
                SPUtils.saveMaintainInfo(context, new Gson().toJson(entity.getMessage()));
                // 判断是否需要维护
                if (entity.getMessage().getStatus().equals("status_ing") && !TextUtils.isEmpty(entity.getMessage().getStartTime()) && System.currentTimeMillis() >= DateUtils.dateStrToTimestamp(entity.getMessage().getStartTime())) {
                    // Maintenance counts as started only when the status is status_ing, a start
                    // time is given and that time has passed; the network status is then saved as
                    // false.
                    SPUtils.saveNetworkStatus(Utils.context, false);
                    //每秒检测一次，当前界面为Activity时发送广播
                    myIntent.putExtra("receiverKey", "maintain_start");
                    // Cancels any earlier poll so repeated replies don't stack pollers. Each
                    // second the current context is checked. The broadcast goes out on the first
                    // tick where the context is an Activity, and the poll then unsubscribes
                    // itself; otherwise it keeps ticking.
                    if (maintainSubscription != null) maintainSubscription.unsubscribe();
                    maintainSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                            .subscribe(new Subscriber<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                    Context current = Utils.context;
                                    if (current instanceof Activity) {
                                        current.sendBroadcast(myIntent);
                                        unsubscribe();
                                    }
                                }

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            });
                } else {
                    // Any other status, or a missing or future start time, marks the network as
                    // available.
                    SPUtils.saveNetworkStatus(Utils.context, true);
                    // Only the clause-click path announces the end of maintenance, and only if the
                    // current context is already an Activity, with no later retry.
                    if (isClickClause) {
                        myIntent.putExtra("receiverKey", "maintain_finish");
                        Context current = Utils.context;
                        if (current instanceof Activity) {
                            current.sendBroadcast(myIntent);
                        }
                    }
                }
            }
        }));
    }
}
