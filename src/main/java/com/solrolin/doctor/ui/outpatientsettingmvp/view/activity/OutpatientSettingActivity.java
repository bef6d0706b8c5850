/*
 * Shows a doctor's outpatient settings on one screen: a list of repeat settings, a list of single
 * settings, and a paged three-column grid of appointment time slots for one month. init, onResume
 * and every successful server result call the same three loaders. Those loaders only build request
 * maps and hand them to RepeatSettingPresenter, which answers through the RepeatSettingView
 * callbacks below. Status and count changes keep the dialog that started them in a field, so the
 * matching callback can dismiss it before reloading. settingCount sums the sizes of both setting
 * lists and blocks adding an eleventh setting.
 */
package com.solrolin.doctor.ui.outpatientsettingmvp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.appointment.adapter.RepeatSettingAdapter;
import com.solrolin.doctor.ui.appointment.adapter.TimerAdapter;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.AppointmentTimer;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.RepeatSetting;
import com.solrolin.doctor.ui.registersetting.presenter.RepeatSettingPresenter;
import com.solrolin.doctor.ui.registersetting.view.RepeatSettingView;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.solrolin.doctor.widget.dialogs.ChangeDataDialog;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.date.DateUtils;
import com.rentaria.widget.ToastDialogV2;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EActivity(R.layout.outpatient_setting_actvitity_v2)
public class OutpatientSettingActivity extends BaseActivity implements RepeatSettingView {

    /**
     * Grid of time slots for the selected month and page, three per row (see init).
     */
    @ViewById
    RecycleViewScroll appointmentTimerList;
    @ViewById
    RecycleViewScroll repeatSettingList;
    @ViewById
    RecycleViewScroll singleSettingList;
    @ViewById
    ImageView prevMonthBtn, nextMonthBtn;
    @ViewById
    RelativeLayout prevLayout, nextLayout;
    /**
     * emptyLayout is made visible when a timer page comes back with no rows and hidden otherwise.
     */
    @ViewById
    LinearLayout emptyLayout, repeatSettingLayout, singleSettingLayout;
    @ViewById
    TextView titleText, prevText, nextText, timeText;
    @ViewById
    Button commitBtn;

    private TimerAdapter timerAdapter;
    /**
     * Both adapters are replaced with new instances each time their list result arrives, not
     * updated in place.
     */
    private RepeatSettingAdapter singleAdapter, repeatAdapter;

    /**
     * Month kept in DateUtils.FORMAT_SHORT, as parsed and re-formatted by loadAppointmentTimers
     * and the month arrows.
     */
    private String currentMonth;
    /**
     * One-based page of the timer grid sent as "page"; the month arrows and onResume set it back
     * to 1.
     */
    private int currentPage = 1;

    private RepeatSettingPresenter presenter;
    /**
     * Running total of repeat plus single settings, e.g. 6 repeat and 4 single give 10 and block
     * the add button; it must be reset to 0 before a full reload or the second pass would double
     * it.
     */
    private int settingCount = 0;
    /**
     * Static flag that any code can set so that the next onResume clears it and reloads all three
     * sections.
     */
    public static boolean needRefresh = false;

    /**
     * Dialogs kept only so the matching server callback can dismiss them once the request
     * finishes.
     */
    private ChangeDataDialog loadingDialog;
    private ToastDialogV2 repeatStatusDialog, singleStatusDialog;

    /**
     * Sends only the doctor id; the result arrives later through a RepeatSettingView callback, not
     * as a return value.
     */
    private void loadRepeatSettings() {
        Map<String, Object> map = new HashMap<>();
        map.put("doc_id", mUser.userId);
        presenter.loadSingleRegisterList(map);
    }

    /**
     * 获取单次门诊的设置
     */
    private void loadSingleSettings() {
        Map<String, Object> map = new HashMap<>();
        map.put("doc_id", mUser.userId);
        presenter.saveSingleSetting(map);
    }

    /**
     * Only two states exist: true disables the previous arrow and enables the next one, false does
     * the reverse, so the arrows move between two adjacent months.
     */
    private void updateMonthButtons(boolean isPrev) {
        if(isPrev){
            prevMonthBtn.setEnabled(false);
            prevMonthBtn.setImageResource(R.mipmap.btn_lt_d);
            nextMonthBtn.setEnabled(true);
            nextMonthBtn.setImageResource(R.mipmap.btn_gt_n);
        } else {
            prevMonthBtn.setEnabled(true);
            prevMonthBtn.setImageResource(R.mipmap.btn_lt_n);
            nextMonthBtn.setEnabled(false);
            nextMonthBtn.setImageResource(R.mipmap.btn_gt_d);
        }
    }

    /**
     * On success, pageNum and settingCount are reset before the three sections reload, so the
     * count is rebuilt from scratch; on failure the screen is left as it was.
     */
    @Override
    public void onCurrencyCountUpdated(int code) {
        if (repeatStatusDialog != null && repeatStatusDialog.isShowing()) {
            repeatStatusDialog.dismiss();
        }
        if (code == ServerCode.NORMAL.code) {
            pageNum = 1;
            settingCount = 0;
            loadSingleSettings();
            loadRepeatSettings();
            loadAppointmentTimers(currentMonth);
        }
    }

    /**
     * The dialog is stored before the request so onCurrencyCountUpdated can dismiss it; the remark
     * is always sent empty.
     */
    public void updateRepeatSettingStatus(RepeatSetting registerSetting, int status, ToastDialogV2 dialog) {
        repeatStatusDialog = dialog;
        Map<String, Object> map = new HashMap<>();
        map.put("settingId", registerSetting.getSettingId());
        map.put("status", status);
        map.put("remark", "");
        presenter.loadCurrencyRegisterList(map);
    }

    /**
     * 加载指定月份的门诊时段
     */
    private void loadAppointmentTimers(String month) {
        //设置显示的日期
        timeText.setText(DateUtils.format(DateUtils.parse(month, DateUtils.FORMAT_SHORT),
                DateUtils.FORMAT_SHORT_CN_NOT_DAY_CN));
        // pageSize comes from pageRows, which init sets to 6.
        Map<String, Object> registerMap = new HashMap<>();
        registerMap.put("docId", mUser.userId);
        registerMap.put("pageSize", pageRows);
        registerMap.put("page", currentPage);
        // The month is parsed from FORMAT_SHORT and sent as FORMAT_SHORT_CN_NOT_DAY, while the
        // header above shows it as FORMAT_SHORT_CN_NOT_DAY_CN.
        registerMap.put("month", DateUtils.format(DateUtils.parse(month, DateUtils.FORMAT_SHORT),
                DateUtils.FORMAT_SHORT_CN_NOT_DAY));
        presenter.updateRegisterCount(registerMap);
    }

    /**
     * Dismisses the dialog kept by updateAppointmentTimerCount; success reloads every section, and
     * any other code shows the toast text ServerCode gives for it.
     */
    @Override
    public void onSingleRegisterListResult(int code) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (code == ServerCode.NORMAL.code) {
            settingCount = 0;
            loadAppointmentTimers(currentMonth);
            loadRepeatSettings();
            loadSingleSettings();
        }else {
            toast.shortToast(ServerCode.getToastString(code));
        }
    }

    /**
     * Keeps the dialog so onSingleRegisterListResult can dismiss it after the count change is
     * answered.
     */
    public void updateAppointmentTimerCount(AppointmentTimer timer, int maxCount, ChangeDataDialog dialog) {
        loadingDialog = dialog;
        Map<String, Object> map = new HashMap<>();
        map.put("settingId", timer.getSettingId());
        map.put("totalCount", maxCount);
        presenter.updateCurrencyRegisterCount(map);
    }

    /**
     * Keeps the dialog in singleStatusDialog, which onCurrencyRegisterListResult dismisses.
     */
    public void updateSingleSettingStatus(RepeatSetting setting, int status, ToastDialogV2 dialogV2) {
        singleStatusDialog = dialogV2;
        Map<String, Object> map = new HashMap<>();
        map.put("settingId", setting.getSettingId());
        map.put("status", status);
        map.put("remark", "");
        presenter.updateSingleRegisterCount(map);
    }

    @Override
    public void onCurrencyRegisterListResult(int code) {
        // Code 2002 only adds a failure toast; the dialog below is still dismissed.
        if (code == 2002) {
            toast.shortToast(getString(R.string.modify_fail));
        }
        if (singleStatusDialog != null && singleStatusDialog.isShowing()) {
            singleStatusDialog.dismiss();
        }
        if (code == ServerCode.NORMAL.code) {
            pageNum = 1;
            settingCount = 0;
            loadSingleSettings();
            loadRepeatSettings();
            loadAppointmentTimers(currentMonth);
        }
    }

    @Override
    public void showCurrencyRegisterList(BaseListEntityV2<RepeatSetting> data) {
        // A null or empty list hides the whole repeat section and leaves settingCount unchanged.
        if (data.getMessage() == null || data.getMessage().size() <= 0) {
            repeatSettingLayout.setVisibility(View.GONE);
        } else {
            // Adds to the running total rather than replacing it, because the single-setting
            // callback adds to the same counter.
            settingCount += data.getMessage().size();
            repeatSettingLayout.setVisibility(View.VISIBLE);
            repeatAdapter = new RepeatSettingAdapter(context, data.getMessage(), false);
            repeatSettingList.setAdapter(repeatAdapter);
            repeatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSingleRegisterList(BaseListEntityV2<RepeatSetting> data) {
        if (data.getMessage() == null || data.getMessage().size() <= 0) {
            singleSettingLayout.setVisibility(View.GONE);
        } else {
            settingCount += data.getMessage().size();
            singleSettingLayout.setVisibility(View.VISIBLE);
            singleAdapter = new RepeatSettingAdapter(context, data.getMessage(), false);
            singleSettingList.setAdapter(singleAdapter);
            singleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs after the views are bound; the presenter and user must exist before any loader reads
     * them.
     */
    @AfterViews
    void init() {
        titleText.setText(R.string.tv_outpatient_setting);
        presenter = new RepeatSettingPresenter(context, this);
        mUser = SPUtils.getUserInfo(context);
        // The screen opens on the current month with the previous-month arrow disabled.
        updateMonthButtons(true);
        pageRows = 6;
        currentMonth = DateUtils.getNow(DateUtils.FORMAT_SHORT);

        // Returning false stops the RecyclerView from scrolling vertically on its own.
        repeatSettingList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        singleSettingList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Three time slots per grid row.
        appointmentTimerList.setLayoutManager(new GridLayoutManager(context, 3));
        loadRepeatSettings();
        loadSingleSettings();
        loadAppointmentTimers(currentMonth);
    }

    @Click(R.id.btn_appointment_commit)
    void onAddSettingClick() {
        // The limit counts both lists together; at 10 or more a toast is shown and nothing opens.
        if(settingCount >= 10){
            toast.shortToast(getString(R.string.toast_out_of_the_limit_of_10));
            return;
        }
        //添加之后要跳转到现在界面刷新数据
        uiControler.toAddOutpatientSetting(null);
    }

    @Click({R.id.rl_prev, R.id.rl_next, R.id.iv_prev_month, R.id.iv_next_month})
    void onMonthNavClick(View view) {
        // Page arrows change only currentPage; month arrows change currentMonth and go back to page 1.
        switch (view.getId()) {
            case R.id.rl_prev:
                currentPage--;
                loadAppointmentTimers(currentMonth);
                break;
            case R.id.rl_next:
                currentPage++;
                loadAppointmentTimers(currentMonth);
                break;
            case R.id.iv_prev_month:
                // Parses the month, shifts it back one month and stores it in FORMAT_SHORT again;
                // paging restarts at 1 for the new month.
                currentMonth = DateUtils.format(DateUtils.addMonth(DateUtils.parse(currentMonth,
                        DateUtils.FORMAT_SHORT), -1), DateUtils.FORMAT_SHORT);
                currentPage = 1;
                loadAppointmentTimers(currentMonth);
                updateMonthButtons(true);
                break;
            case R.id.iv_next_month:
                currentMonth = DateUtils.format(DateUtils.addMonth(DateUtils.parse(currentMonth,
                        DateUtils.FORMAT_SHORT), 1), DateUtils.FORMAT_SHORT);
                currentPage = 1;
                loadAppointmentTimers(currentMonth);
                updateMonthButtons(false);
                break;
        }
    }

    @Override
    public void showAppointmentTimerPage(BasePagerListEntityV2<AppointmentTimer> pagerListEntity) {
        // An empty page clears the grid and the adapter (when one exists) and shows emptyLayout;
        // the page arrows are not updated in this case.
        if (pagerListEntity.getMessage().getList() == null || pagerListEntity.getMessage().getList().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            appointmentTimerList.removeAllViews();
            if (timerAdapter != null) {
                timerAdapter.clearList();
                timerAdapter.notifyDataSetChanged();
            }
        } else {
            emptyLayout.setVisibility(View.INVISIBLE);
            updatePageNavButtons(pagerListEntity.getMessage().isHasPreviousPage(), pagerListEntity.getMessage().isHasNextPage());
            // Past the first page the existing adapter is emptied and refilled; on page 1 a new
            // adapter is built and attached.
            if (currentPage > 1) {
                timerAdapter.clearList();
                timerAdapter.addToList(pagerListEntity.getMessage().getList(), hasNext);
                timerAdapter.notifyDataSetChanged();
            } else {
                timerAdapter = new TimerAdapter(context, pagerListEntity.getMessage().getList(), hasNext);
                appointmentTimerList.setAdapter(timerAdapter);
                timerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clearing the flag first means a single reload happens however often the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            pageNum = 1;
            currentPage = 1;
            settingCount = 0;
            loadRepeatSettings();
            loadSingleSettings();
            loadAppointmentTimers(currentMonth);
        }
    }

    /**
     * 设置上一页下一页按钮
     *
     * @param hasPrev 是否有上一页
     * @param hasNext 是否有下一页
     */
    private void updatePageNavButtons(boolean hasPrev, boolean hasNext) {
        // Enabled state, text colour and arrow icon always change together for each arrow, driven
        // by the page flags in the server response.
        if (hasPrev) {
            prevLayout.setEnabled(true);
            prevText.setTextColor(getResources().getColor(R.color.black_color_v2));
            prevText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.btn_lt_n), null, null, null);
        } else {
            prevLayout.setEnabled(false);
            prevText.setTextColor(getResources().getColor(R.color.gray_light_1_v2));
            prevText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.btn_lt_d), null, null, null);
        }
        if (hasNext) {
            nextLayout.setEnabled(true);
            nextText.setTextColor(getResources().getColor(R.color.black_color_v2));
            nextText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.btn_gt_n), null);
        } else {
            nextLayout.setEnabled(false);
            nextText.setTextColor(getResources().getColor(R.color.gray_light_1_v2));
            nextText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.btn_gt_d), null);
        }
    }

    /**
     * Closes the screen through appManager rather than calling finish directly.
     */
    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }
}
