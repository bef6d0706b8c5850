/*
 * Shows one doctor's outpatient settings in three server-backed sections: a list of recurring
 * settings, a list of single settings, and a paged three-column grid of appointment time slots for
 * one month. init fires all three requests. The month arrows move the shared date by one month and
 * reset currentPage, and the page buttons step currentPage; both reload only the slot grid. The
 * public update methods post a status change and, on success, reload the list the change belongs
 * to and the slot page. onResume reloads everything when the static needRefresh flag is set.
 */
package com.solrolin.doctor.ui.outpatientsetting;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.BaseListEntityV2;
import com.solrolin.doctor.ui.base.BasePagerListEntityV2;
import com.solrolin.doctor.ui.outpatientsetting.adapter.AppointmentTimerAdapter;
import com.solrolin.doctor.ui.outpatientsetting.adapter.RepeatSettingAdapter;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.AppointmentTimer;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.RepeatSetting;
import com.solrolin.doctor.volley.ServerCode;
import com.solrolin.doctor.volley.VRequestV2;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.solrolin.doctor.widget.dialogv2.ToastDialogV2;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import utils.DateUtils;
import utils.SPUtils;

@EActivity(R.layout.outpatient_setting_actvitity_v2)
public class OutpatientSettingMainActivity extends BaseActivity{

    @ViewById
    LinearLayout ll_repeat_setting,ll_single_setting,ll_null;
    @ViewById
    RecycleViewScroll rvs_setting_list_repeat,rvs_setting_list_single,rvs_appointment_timer;
    @ViewById
    Button btn_appointment_commit;
    @ViewById
    ImageView iv_prev_month,iv_next_month;
    @ViewById
    RelativeLayout rl_prev,rl_next;
    @ViewById
    TextView tv_prev,tv_next,tv_title,tv_time;
    private RepeatSettingAdapter repeatSettingAdapter;
    private RepeatSettingAdapter singleSettingAdapter;
    private AppointmentTimerAdapter timerAdapter;
    /**
     * One-based page number of the slot grid sent as "page". It is reset to 1 whenever the month
     * changes or a full refresh happens.
     */
    private int currentPage =1;
    /**
     * Date in DateUtils.FORMAT_SHORT that picks the month of the slot grid. Only its month part
     * reaches the server and the title label.
     */
    private String date;
    /**
     * Static flag read in onResume. When it is true, it is cleared and all three sections reload
     * from page 1 at the current date.
     */
    public static boolean needRefresh = false;

    /**
     * Runs once the views are bound. Since date starts at today, changeMonthFlipStatus(true)
     * disables the previous-month arrow. pageRows = 6 in a three-column GridLayoutManager gives
     * two rows of slots per page, while the setting lists use one-column linear layouts.
     */
    @AfterViews
    void init(){
        tv_title.setText(R.string.tv_outpatient_setting);
        vRequestv2 = new VRequestV2(context,TAG);
        mUser = SPUtils.getUserInfo(context);
        changeMonthFlipStatus(true);
        pageRows = 6;
        date = DateUtils.getNow(DateUtils.FORMAT_SHORT);
        rvs_setting_list_repeat.setLayoutManager(new LinearLayoutManager(context));
        rvs_setting_list_single.setLayoutManager(new LinearLayoutManager(context));
        rvs_appointment_timer.setLayoutManager(new GridLayoutManager(context,3));
        getSettingRepeatList();
        getSettingSingleList();
        getAppointmentListByPage(date);
    }

    /**
     * Opens the outpatient-change screen with a null argument. Nothing on this screen changes
     * until a later onResume finds needRefresh set.
     */
    @Click(R.id.btn_appointment_commit)
    void setAppointmentConfrimBtnClickable(){
        uiControler.jumpToChangeOutPatientActivity(null);
    }

    /**
     * Month arrows and page buttons all reload the slot grid through getAppointmentListByPage with
     * the shared date and currentPage. Only the month arrows change the date.
     */
    @Click({R.id.iv_prev_month,R.id.iv_next_month,R.id.rl_prev,R.id.rl_next})
    void changeTimerRecycleContentBtnClickable(View view){
        switch (view.getId()){
            case R.id.iv_prev_month:
                // Parses date, subtracts one month and formats it back, so a FORMAT_SHORT date in
                // month M becomes the same day in month M−1. The page is reset because page
                // numbers belong to the old month.
                date = DateUtils.format(DateUtils.addMonth(DateUtils.parse(date,DateUtils.FORMAT_SHORT),-1),DateUtils.FORMAT_SHORT);
                currentPage = 1;
                getAppointmentListByPage(date);
                // Together with the false passed from the next-month branch, this alternates the
                // arrows: only the current month and the one after it are reachable.
                changeMonthFlipStatus(true);
                break;
            case R.id.iv_next_month:
                date = DateUtils.format(DateUtils.addMonth(DateUtils.parse(date,DateUtils.FORMAT_SHORT),1),DateUtils.FORMAT_SHORT);
                currentPage = 1;
                getAppointmentListByPage(date);
                changeMonthFlipStatus(false);
                break;
            // rl_prev and rl_next are enabled only while the last non-empty slot response reported
            // a previous or next page, as set in changePageStatus.
            case R.id.rl_prev:
                currentPage--;
                getAppointmentListByPage(date);
                break;
            case R.id.rl_next:
                currentPage++;
                getAppointmentListByPage(date);
                break;
        }
    }

    @Click(R.id.iv_left)
    void backBtnClickable(){
        appManager.finishActivity();
    }

    /**
     * Reloads only when needRefresh was set while this screen was not in the foreground. The date
     * is kept, so the refresh stays on the month being shown, restarting at page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(needRefresh){
            needRefresh = false;
            pageNum = 1;
            currentPage = 1;
            getSettingRepeatList();
            getSettingSingleList();
            getAppointmentListByPage(date);
        }
    }

    /**
     * Loads the recurring settings for mUser.userId. An empty or missing list hides the whole
     * section instead of showing an empty list.
     */
    private void getSettingRepeatList(){
        vRequestv2.closeCurrentLoadingDialog();
        Map<String,Object> param = new HashMap<>();
        param.put("doc_id",mUser.userId);
        // requireNonNull throws NullPointerException if vRequestv2 is null. Otherwise the listener
        // is an inner instance bound to that same vRequestv2, whose v2 holds the status the
        // callback checks.
        vRequestv2.jsonRequest(1, "system/doctor/currency/register/setting/list", "appointment", param, Objects.requireNonNull(vRequestv2).new JsonObjResponseListen(){
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                // Only a response whose code equals ServerCode.NORMAL is parsed. Any other code
                // leaves the section exactly as it was.
                if(vRequestv2.v2.getCode()== ServerCode.NORMAL.code){
                    BaseListEntityV2<RepeatSetting> listEntityV2 = gson.fromJson(response.toString(),new TypeToken<BaseListEntityV2<RepeatSetting>>(){}.getType());
                    if (listEntityV2.getMessage() == null || listEntityV2.getMessage().size() <= 0) {
                        ll_repeat_setting.setVisibility(View.GONE);
                    } else {
                        ll_repeat_setting.setVisibility(View.VISIBLE);
                        // A new adapter is built on every successful load rather than updating the
                        // old one, so the list always matches the latest response.
                        repeatSettingAdapter = new RepeatSettingAdapter(context,listEntityV2.getMessage(),false);
                        rvs_setting_list_repeat.setAdapter(repeatSettingAdapter);
                        repeatSettingAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Same flow as getSettingRepeatList against the single-setting endpoint. It reuses
     * RepeatSetting and RepeatSettingAdapter and hides ll_single_setting when the list is empty.
     */
    private void getSettingSingleList() {
        vRequestv2.closeCurrentLoadingDialog();
        Map<String,Object> param = new HashMap<>();
        param.put("doc_id",mUser.userId);
        vRequestv2.jsonRequest(1, "system/doctor/single/register/setting/list", "appointment", param, Objects.requireNonNull(vRequestv2).new JsonObjResponseListen(){
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                if(vRequestv2.v2.getCode()== ServerCode.NORMAL.code){
                    BaseListEntityV2<RepeatSetting> listEntityV2 = gson.fromJson(response.toString(),new TypeToken<BaseListEntityV2<RepeatSetting>>(){}.getType());
                    if (listEntityV2.getMessage() == null || listEntityV2.getMessage().size() <= 0) {
                        ll_single_setting.setVisibility(View.GONE);
                    } else {
                        ll_single_setting.setVisibility(View.VISIBLE);
                        singleSettingAdapter = new RepeatSettingAdapter(context,listEntityV2.getMessage(),false);
                        rvs_setting_list_single.setAdapter(singleSettingAdapter);
                        singleSettingAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * The title label is set before the request, so it shows the new month even if the request
     * fails. The request asks for pageRows slots of page currentPage for the month of date.
     */
    private void getAppointmentListByPage(String date){
        tv_time.setText(DateUtils.format(DateUtils.parse(date,DateUtils.FORMAT_SHORT),DateUtils.FORMAT_SHORT_CN_NOT_DAY_CN));
        Map<String,Object> param = new HashMap<>();
        param.put("docId",mUser.userId);
        param.put("pageSize",pageRows);
        param.put("page",currentPage) ;
        // The month is sent as date reformatted to FORMAT_SHORT_CN_NOT_DAY, so only year and month
        // reach the server.
        param.put("month",DateUtils.format(DateUtils.parse(date,DateUtils.FORMAT_SHORT),DateUtils.FORMAT_SHORT_CN_NOT_DAY));
        vRequestv2.jsonRequest(1, "system/register/setting/page", "appointment", param, Objects.requireNonNull(vRequestv2).new JsonObjResponseListen(){
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                if(vRequestv2.v2.getCode()== ServerCode.NORMAL.code){
                    BasePagerListEntityV2<AppointmentTimer> listEntityV2 =  gson.fromJson(response.toString(),new TypeToken<BasePagerListEntityV2<AppointmentTimer>>(){}.getType());
                    // An empty page shows the ll_null placeholder and empties any existing
                    // adapter. changePageStatus is not called here, so the page buttons keep the
                    // state from the last non-empty response.
                    if (listEntityV2.getMessage().getList() == null || listEntityV2.getMessage().getList().size() == 0) {
                        ll_null.setVisibility(View.VISIBLE);
                        rvs_appointment_timer.removeAllViews();
                        if (timerAdapter != null) {
                            timerAdapter.clearList();
                            timerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ll_null.setVisibility(View.INVISIBLE);
                        boolean hasPrevPage = listEntityV2.getMessage().isHasPreviousPage();
                        boolean hasNextPage = listEntityV2.getMessage().isHasNextPage();
                        changePageStatus(hasPrevPage, hasNextPage);
                        // For pages after the first, the existing timerAdapter is cleared and
                        // refilled. This expects an adapter created by an earlier page-1 response.
                        // Page 1 always gets a fresh adapter attached to the grid.
                        if (currentPage > 1) {
                            timerAdapter.clearList();
                            timerAdapter.updateList(listEntityV2.getMessage().getList(),hasNext);
                            timerAdapter.notifyDataSetChanged();
                        } else {
                            timerAdapter = new AppointmentTimerAdapter(context, listEntityV2.getMessage().getList(), hasNext);
                            rvs_appointment_timer.setAdapter(timerAdapter);
                            timerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

    }


    /**
     * Sends a new status for one recurring setting with an empty remark. On success, the recurring
     * list and the slot page are reloaded. The slot page is reloaded at the current date and
     * currentPage, which are not reset here.
     */
    public void updateRepeatOutpatient(RepeatSetting rs, int status, final ToastDialogV2 dialogV2) {
        vRequestv2.closeCurrentLoadingDialog();
        Map<String,Object> param = new HashMap<>();
        param.put("settingId", rs.getSettingId());
        param.put("status", status);
        param.put("remark", "");
        vRequestv2.jsonRequest(1, "system/doctor/currency/register/setting/status/update", "appointment", param, Objects.requireNonNull(vRequestv2).new JsonObjResponseListen(){
            @Override
            public void onResponse(JSONObject response) {
            super.onResponse(response);
            // The dialog passed in is dismissed on any response before the code is checked, so it
            // closes even when the server reports a failure.
            if (dialogV2 != null && dialogV2.isShowing()) {
                dialogV2.dismiss();
            }
            if(vRequestv2.v2.getCode()== ServerCode.NORMAL.code){
                pageNum =1;
                getSettingRepeatList();
                getAppointmentListByPage(date);
            }
            }
        });

    }

    /**
     * Same as updateRepeatOutpatient against the single-setting status endpoint. On success it
     * reloads the single list and the slot page.
     */
    public void updateSingleOutpatient(RepeatSetting rs, int status, final ToastDialogV2 dialogV2) {
        vRequestv2.closeCurrentLoadingDialog();
        Map<String,Object> param = new HashMap<>();
        param.put("settingId", rs.getSettingId());
        param.put("status", status);
        param.put("remark", "");
        vRequestv2.jsonRequest(1, "system/doctor/single/register/setting/status/update", "appointment", param, Objects.requireNonNull(vRequestv2).new JsonObjResponseListen(){
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                if (dialogV2 != null && dialogV2.isShowing()) {
                    dialogV2.dismiss();
                }
                if(vRequestv2.v2.getCode()== ServerCode.NORMAL.code){
                    pageNum =1;
                    getSettingSingleList();
                    getAppointmentListByPage(date);
                }
            }
        });

    }

    /**
     * Changes the status of one time slot. On success, only the slot page is reloaded at the
     * current month and page, because neither setting list is reloaded here.
     */
    public void updateTimerOutpatient(AppointmentTimer at, int status, final ToastDialogV2 dialogV2) {
        vRequestv2.closeCurrentLoadingDialog();
        Map<String,Object> param = new HashMap<>();
        param.put("settingId", at.getSettingId());
        param.put("status", status);
        param.put("remark", "");
        vRequestv2.jsonRequest(1, "system/register/setting/status/update", "appointment", param, Objects.requireNonNull(vRequestv2).new JsonObjResponseListen(){
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                if (dialogV2 != null && dialogV2.isShowing()) {
                    dialogV2.dismiss();
                }
                if(vRequestv2.v2.getCode()== ServerCode.NORMAL.code){
                    getAppointmentListByPage(date);
                }
            }
        });

    }

    /**
     * Despite its name, true means the screen is on the starting month: the previous arrow is
     * disabled and the next arrow enabled. False means the reverse. The enabled state and the
     * normal or dimmed icon are switched together, so exactly one arrow is usable at a time.
     */
    private void changeMonthFlipStatus(boolean hasNextMonth){
        if(hasNextMonth){
            iv_prev_month.setEnabled(false);
            iv_prev_month.setImageResource(R.mipmap.btn_lt_d);
            iv_next_month.setEnabled(true);
            iv_next_month.setImageResource(R.mipmap.btn_gt_n);
        }else{
            iv_prev_month.setEnabled(true);
            iv_prev_month.setImageResource(R.mipmap.btn_lt_n);
            iv_next_month.setEnabled(false);
            iv_next_month.setImageResource(R.mipmap.btn_gt_d);
        }
    }

    /**
     * Sets each page button from the server flags. An enabled button gets the dark text colour and
     * the normal arrow, and a disabled one gets the light grey colour and the dimmed arrow. The
     * previous arrow is drawn on the left of its text and the next arrow on the right.
     */
    private void changePageStatus(boolean hasPrevPage,boolean hasNextPage){
        if(hasPrevPage){
            rl_prev.setEnabled(true);
            tv_prev.setTextColor(getResources().getColor(R.color.black_color_v2));
            tv_prev.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.btn_lt_n),null,null,null);
        }else
        {
            rl_prev.setEnabled(false);
            tv_prev.setTextColor(getResources().getColor(R.color.gray_light_1_v2));
            tv_prev.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.btn_lt_d),null,null,null);
        }
        if(hasNextPage){
            rl_next.setEnabled(true);
            tv_next.setTextColor(getResources().getColor(R.color.black_color_v2));
            tv_next.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.btn_gt_n),null);
        }else{
            rl_next.setEnabled(false);
            tv_next.setTextColor(getResources().getColor(R.color.gray_light_1_v2));
            tv_next.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.btn_gt_d),null);
        }
    }
}
