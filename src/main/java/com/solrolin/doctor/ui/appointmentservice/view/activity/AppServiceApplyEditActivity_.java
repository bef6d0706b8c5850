/*
 * Binds the views of the edit screen's layout into fields inherited from
 * AppServiceApplyEditActivity, and attaches click and text-change listeners that forward to
 * methods of that parent. onCreate makes this instance's notifier the current one and registers
 * this object with it through init_, runs the parent's onCreate, restores the previous notifier
 * and then sets the layout. Each setContentView overload calls notifyViewChanged after the parent
 * has set the content, and that reaches onViewChanged, which looks up every view through
 * internalFindViewById. onViewChanged ends by calling init(), so the parent's init runs only after
 * the fields and listeners are in place.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.MyScrollerView;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Being final, this is the class the screen actually runs as; it acts as the HasViews source for
 * lookups and as the OnViewChangedListener.
 */
public final class AppServiceApplyEditActivity_ extends AppServiceApplyEditActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered while it is the current notifier, which here is just this
     * activity. It is fired on every setContentView call, so a second call rebinds all fields and
     * adds listeners to the new views.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier as the static current one and returns
        // the one it replaced. Because of that, the registerOnViewChangedListener call in init_
        // lands in viewChangedNotifier_ and not in another screen's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Registration happens before super.onCreate so this activity is already listening if
        // anything in the parent's onCreate sets content.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so that registrations made later elsewhere do not land in
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the parent's onCreate finishes, so the inherited view fields are still null
        // during that onCreate. This goes through the override below, which triggers onViewChanged
        // and binds the views.
        setContentView(R.layout.app_service_apply_edit_activity);
    }

    /**
     * Only registers this activity. The Bundle is accepted but not read.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Lets the notifier and onViewChanged look up views on this activity without knowing its type.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // T is inferred from the caller, so a wrong type shows up as a ClassCastException at the
        // call site. An id that is not in the current layout gives null.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The parent sets the content first so the views exist before listeners search them.
        // Notifying first would bind every field to null.
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Same order as the layout-id overload: content first, then rebinding.
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        // Same order again, so all three ways of setting content leave the fields bound.
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Called once for each setContentView. It fills the inherited fields first, then looks up
     * clickable rows that need no field, then adds listeners, and calls init() last.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast has to match the view type declared in app_service_apply_edit_activity. A
        // mismatch throws here, and an id missing from the layout leaves the field null.
        tvDiamond = ((TextView) hasViews.internalFindViewById(R.id.tv_diamond));
        tvServiceArea = ((TextView) hasViews.internalFindViewById(R.id.tv_service_area));
        tvServiceWay = ((TextView) hasViews.internalFindViewById(R.id.tv_service_way));
        tvMyAddress = ((TextView) hasViews.internalFindViewById(R.id.tv_my_address));
        tvServiceTimeCount = ((TextView) hasViews.internalFindViewById(R.id.tv_service_time_count));
        tvServiceDetailCount = ((TextView) hasViews.internalFindViewById(R.id.tv_service_detail_count));
        tvAppRuleCount = ((TextView) hasViews.internalFindViewById(R.id.tv_app_rule_count));
        tvServicePersonCount = ((TextView) hasViews.internalFindViewById(R.id.tv_service_person_count));
        tvAgreement = ((TextView) hasViews.internalFindViewById(R.id.tv_agreement));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tvServiceName = ((TextView) hasViews.internalFindViewById(R.id.tv_service_name));
        tvServiceType = ((TextView) hasViews.internalFindViewById(R.id.tv_service_type));
        etMoney = ((EditText) hasViews.internalFindViewById(R.id.et_money));
        etAllNum = ((EditText) hasViews.internalFindViewById(R.id.et_all_num));
        etDayNum = ((EditText) hasViews.internalFindViewById(R.id.et_day_num));
        etServiceTime = ((EditText) hasViews.internalFindViewById(R.id.et_service_time));
        etServiceDetail = ((EditText) hasViews.internalFindViewById(R.id.et_service_detail));
        etAppRule = ((EditText) hasViews.internalFindViewById(R.id.et_app_rule));
        etServicePerson = ((EditText) hasViews.internalFindViewById(R.id.et_service_person));
        // rvsImage, rvsDoc, rcvWorkTime and later rvsParam take the project's RecycleViewScroll
        // type, and svContent takes MyScrollerView, so the layout must declare those exact widget
        // classes.
        rvsImage = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_image));
        rvsDoc = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_doc));
        rcvWorkTime = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rcv_work_time));
        lineNumLimit = ((LinearLayout) hasViews.internalFindViewById(R.id.line_num_limit));
        ivSwitch = ((ImageView) hasViews.internalFindViewById(R.id.iv_switch));
        ivAddDoc = ((ImageView) hasViews.internalFindViewById(R.id.iv_add_doc));
        cbChoice = ((CheckBox) hasViews.internalFindViewById(R.id.cb_choice));
        iv = ((ImageView) hasViews.internalFindViewById(R.id.iv));
        ivAddAll = ((ImageView) hasViews.internalFindViewById(R.id.iv_add_all));
        ivReduceAll = ((ImageView) hasViews.internalFindViewById(R.id.iv_reduce_all));
        ivReduceDay = ((ImageView) hasViews.internalFindViewById(R.id.iv_reduce_day));
        ivAddDay = ((ImageView) hasViews.internalFindViewById(R.id.iv_add_day));
        svContent = ((MyScrollerView) hasViews.internalFindViewById(R.id.sv_content));
        tvPayWay = ((TextView) hasViews.internalFindViewById(R.id.tv_pay_way));
        tvAppSure = ((TextView) hasViews.internalFindViewById(R.id.tv_app_sure));
        tvAppRang = ((TextView) hasViews.internalFindViewById(R.id.tv_app_rang));
        tvTimeJg = ((TextView) hasViews.internalFindViewById(R.id.tv_time_jg));
        etNumUnitTime = ((EditText) hasViews.internalFindViewById(R.id.et_num_unit_time));
        etNumEveryDay = ((EditText) hasViews.internalFindViewById(R.id.et_num_every_day));
        ivSwitchTime = ((ImageView) hasViews.internalFindViewById(R.id.iv_switch_time));
        ivReduceUnitTime = ((ImageView) hasViews.internalFindViewById(R.id.iv_reduce_unit_time));
        ivAddUnitTime = ((ImageView) hasViews.internalFindViewById(R.id.iv_add_unit_time));
        ivReduceEveryDay = ((ImageView) hasViews.internalFindViewById(R.id.iv_reduce_every_day));
        ivAddEveryDay = ((ImageView) hasViews.internalFindViewById(R.id.iv_add_every_day));
        ivSwitchParam = ((ImageView) hasViews.internalFindViewById(R.id.iv_switch_param));
        lineAppSetting = ((LinearLayout) hasViews.internalFindViewById(R.id.line_app_setting));
        lineBtn = ((LinearLayout) hasViews.internalFindViewById(R.id.line_btn));
        llParam = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_param));
        rvsParam = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_param));
        // These two review fields are also used directly as click targets further down.
        tvAppTodayReview = ((TextView) hasViews.internalFindViewById(R.id.tv_app_today_review));
        tvAppCancleReview = ((TextView) hasViews.internalFindViewById(R.id.tv_app_cancle_review));
        // Views that are only clicked are kept in locals and not stored on the activity. The
        // iv_back view is held in view_right_text_menu and gets the back handler.
        View view_right_text_menu = hasViews.internalFindViewById(R.id.iv_back);
        View view_service_name = hasViews.internalFindViewById(R.id.rl_service_name);
        View view_service_type = hasViews.internalFindViewById(R.id.rl_service_type);
        View view_add_work_time = hasViews.internalFindViewById(R.id.iv_add_work_time);
        View view_service_area = hasViews.internalFindViewById(R.id.rl_service_area);
        View view_service_way = hasViews.internalFindViewById(R.id.rl_service_way);
        View view_my_address = hasViews.internalFindViewById(R.id.rl_my_address);
        View view_pay_way = hasViews.internalFindViewById(R.id.rl_pay_way);
        View view_app_sure = hasViews.internalFindViewById(R.id.rl_app_sure);
        View view_app_rang = hasViews.internalFindViewById(R.id.rl_app_rang);
        View view_work_time = hasViews.internalFindViewById(R.id.rl_work_time);
        View view_time_jg = hasViews.internalFindViewById(R.id.rl_time_jg);
        View view_add_param = hasViews.internalFindViewById(R.id.btn_add_param);
        View view_save = hasViews.internalFindViewById(R.id.btn_save);
        View view_submit = hasViews.internalFindViewById(R.id.btn_submit);

        // Every listener is guarded by a null check, so a layout without that id skips the
        // listener. The field assignments above are not guarded, though, so the parent can still
        // see null fields.
        if (view_right_text_menu != null) {
            view_right_text_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Qualified with the outer class because a bare this inside the anonymous
                    // listener would mean the listener itself.
                    AppServiceApplyEditActivity_.this.back();
                }
            });
        }

        // The service-name and service-type rows both call selectServiceInfo with the clicked
        // view, so the parent has to tell them apart by the view or its id.
        if (view_service_name != null) {
            view_service_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.selectServiceInfo(view);
                }
            });
        }

        if (view_service_type != null) {
            view_service_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.selectServiceInfo(view);
                }
            });
        }

        // Today-review and cancel-review each get their own parent method with no arguments.
        if (tvAppTodayReview != null) {
            tvAppTodayReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.appTodayReview();
                }
            });
        }

        if (tvAppCancleReview != null) {
            tvAppCancleReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.appCancelReview();
                }
            });
        }

        // Adding a work time and choosing the service area call dedicated methods that take no
        // view.
        if (view_add_work_time != null) {
            view_add_work_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.addWorkTime();
                }
            });
        }

        if (view_service_area != null) {
            view_service_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.selectServiceArea();
                }
            });
        }

        // The three switch icons (ivSwitch, ivSwitchTime, ivSwitchParam) share onSwitchClick and
        // are told apart by the view passed in.
        if (ivSwitch != null) {
            ivSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.onSwitchClick(view);
                }
            });
        }

        if (ivSwitchTime != null) {
            ivSwitchTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.onSwitchClick(view);
                }
            });
        }

        if (ivSwitchParam != null) {
            ivSwitchParam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.onSwitchClick(view);
                }
            });
        }

        // onInfoClick is shared by four views: the service-way row, the address row, the
        // add-document icon and the agreement text.
        if (view_service_way != null) {
            view_service_way.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.onInfoClick(view);
                }
            });
        }

        if (view_my_address != null) {
            view_my_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.onInfoClick(view);
                }
            });
        }

        if (ivAddDoc != null) {
            ivAddDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.onInfoClick(view);
                }
            });
        }

        if (tvAgreement != null) {
            tvAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.onInfoClick(view);
                }
            });
        }

        // onSettingClick is shared by six views: the pay-way, confirm, range, work-time and
        // time-interval rows and the add-parameter button.
        if (view_pay_way != null) {
            view_pay_way.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.onSettingClick(view);
                }
            });
        }

        if (view_app_sure != null) {
            view_app_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.onSettingClick(view);
                }
            });
        }

        if (view_app_rang != null) {
            view_app_rang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.onSettingClick(view);
                }
            });
        }

        if (view_work_time != null) {
            view_work_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.onSettingClick(view);
                }
            });
        }

        if (view_time_jg != null) {
            view_time_jg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.onSettingClick(view);
                }
            });
        }

        if (view_add_param != null) {
            view_add_param.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.onSettingClick(view);
                }
            });
        }

        // Save and submit share saveOrSubmit, so the parent picks the action from the clicked
        // view.
        if (view_save != null) {
            view_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.saveOrSubmit(view);
                }
            });
        }

        if (view_submit != null) {
            view_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.saveOrSubmit(view);
                }
            });
        }

        // Eight plus and minus icons (total, daily, unit-time and every-day counts) all go to
        // changeNumber with the clicked view.
        if (ivAddAll != null) {
            ivAddAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.changeNumber(view);
                }
            });
        }

        if (ivReduceAll != null) {
            ivReduceAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.changeNumber(view);
                }
            });
        }

        if (ivAddDay != null) {
            ivAddDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.changeNumber(view);
                }
            });
        }

        if (ivReduceDay != null) {
            ivReduceDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.changeNumber(view);
                }
            });
        }

        if (ivReduceUnitTime != null) {
            ivReduceUnitTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.changeNumber(view);
                }
            });
        }

        if (ivAddUnitTime != null) {
            ivAddUnitTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.changeNumber(view);
                }
            });
        }

        if (ivReduceEveryDay != null) {
            ivReduceEveryDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.changeNumber(view);
                }
            });
        }

        if (ivAddEveryDay != null) {
            ivAddEveryDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceApplyEditActivity_.this.changeNumber(view);
                }
            });
        }

        // et_money is looked up again here as a TextView, which works because EditText extends
        // TextView. Only afterTextChanged forwards; the other two callbacks are empty.
        TextView view_money = ((TextView) hasViews.internalFindViewById(R.id.et_money));
        if (view_money != null) {
            view_money.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The Editable passed on is the field's live text. If afterMoneyChanged
                    // changes it, this watcher fires again, so the handler must stop once the text
                    // is already in its final form.
                    AppServiceApplyEditActivity_.this.afterMoneyChanged(s);
                }
            });
        }
        // The service-time, service-detail, rule and service-person fields each forward their text
        // to a matching after…Changed method once an edit is done.
        TextView view_service_time = ((TextView) hasViews.internalFindViewById(R.id.et_service_time));
        if (view_service_time != null) {
            view_service_time.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    AppServiceApplyEditActivity_.this.afterServiceTimeChanged(s);
                }
            });
        }
        TextView view_service_detail = ((TextView) hasViews.internalFindViewById(R.id.et_service_detail));
        if (view_service_detail != null) {
            view_service_detail.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    AppServiceApplyEditActivity_.this.afterServiceDetailChanged(s);
                }
            });
        }
        TextView view_app_rule = ((TextView) hasViews.internalFindViewById(R.id.et_app_rule));
        if (view_app_rule != null) {
            view_app_rule.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    AppServiceApplyEditActivity_.this.afterAppRuleChanged(s);
                }
            });
        }
        TextView view_service_person = ((TextView) hasViews.internalFindViewById(R.id.et_service_person));
        if (view_service_person != null) {
            view_service_person.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    AppServiceApplyEditActivity_.this.afterServicePersonChanged(s);
                }
            });
        }
        // The total-count and daily-count fields get watchers too, so typing and the plus and
        // minus icons wired to changeNumber both end up changing the same EditText text.
        TextView view_all_num = ((TextView) hasViews.internalFindViewById(R.id.et_all_num));
        if (view_all_num != null) {
            view_all_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    AppServiceApplyEditActivity_.this.afterAllNumChanged(s);
                }
            });
        }
        TextView view_day_num = ((TextView) hasViews.internalFindViewById(R.id.et_day_num));
        if (view_day_num != null) {
            view_day_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    AppServiceApplyEditActivity_.this.afterDayNumChanged(s);
                }
            });
        }
        // The unit-time and every-day count fields follow the same pattern and are also adjusted
        // by their own plus and minus icons.
        TextView view_num_unit_time = ((TextView) hasViews.internalFindViewById(R.id.et_num_unit_time));
        if (view_num_unit_time != null) {
            view_num_unit_time.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    AppServiceApplyEditActivity_.this.afterNumUnitTimeChanged(s);
                }
            });
        }
        TextView view_num_every_day = ((TextView) hasViews.internalFindViewById(R.id.et_num_every_day));
        if (view_num_every_day != null) {
            view_num_every_day.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    AppServiceApplyEditActivity_.this.afterNumEveryDayChanged(s);
                }
            });
        }
        // init runs only after all fields and listeners are set, so it can read the views and fill
        // them. Setting text from init also fires the watchers added above.
        init();
    }

}
