/*
 * Drives the app's service screens through Robolectric against the server that AppTest starts, and
 * checks the results both on screen and in the records of server.store(). The screens covered are
 * reservation orders and comments, outpatient slots, follow-up plans, referrals, drug search,
 * service editing and the service chat inbox. Each test first writes the server's doctor into the
 * app's preferences with login(), then builds the screen under test. A screen that a tap would
 * open is built by hand from the intent the shadow recorded, and picker answers are fed back with
 * receiveResult or onActivityResult. Checks that depend on server answers go through waitUntil;
 * validation toasts are asserted right after the tap.
 */
package com.solrolin.doctor.ui.appointmentservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.rentaria.base.entityv1.FriendVo;
import com.solrolin.doctor.ui.followupservice.entity.FormInfo;
import com.solrolin.doctor.ui.home.mvp.PatientPresenter;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.outpatientsettingmvp.view.activity.OutpatientSettingActivity_;
import com.rentaria.util.sp.SPUtils;
import com.solrolin.doctor.R;
import com.solrolin.doctor.testing.AppTest;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrder;
import com.solrolin.doctor.ui.appointmentservice.fragment.AppServiceOrderFragment;
import com.solrolin.doctor.ui.appservice.adapter.AppServiceOrderAdapter;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceCommentActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceMainActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServicePatientRemindActivity_;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.docselector.fragment.DocSelectorFragment;
import com.solrolin.doctor.ui.docselector.view.activity.DocSelectorMainActivity_;
import com.solrolin.doctor.ui.drug.view.activity.DrugListSearchActivity_;
import com.solrolin.doctor.ui.drug.view.activity.DrugInfoActivity_;
import com.solrolin.doctor.ui.drugsearch.DrugHistoryAdapter;
import com.solrolin.doctor.ui.drugsearch.DrugSearchAdapter;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServieOrderDetailActivity_;
import com.solrolin.doctor.ui.followup.list.FinishedFollowUpFragment;
import com.solrolin.doctor.ui.followup.list.UnfinishedFollowUpFragment;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpInfo;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpListActivity_;
import com.flyco.tablayout.SlidingTabLayout;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpAddActivity_;
import com.solrolin.doctor.ui.followupservice.entity.ChooseSexAge;
import com.solrolin.doctor.ui.followupservice.view.activity.ChooseWithSexAge_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpChoicePatientMainActivity_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpMainActivityMvp_;
import com.solrolin.doctor.ui.outpatientsettingmvp.view.activity.AddOutpatientActivity_;
import com.solrolin.doctor.ui.appointment.adapter.TimerAdapter;
import com.solrolin.doctor.ui.referral.list.ReceiveReferralViewsFragment;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.ChooseHospitalActivity_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.ChoosePatientActivity_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.DoctorReferralDetailActivity_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.ReferralDetailActivity_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.ReferralFailActivity_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.ReferralServiceActivity_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.StartReferralActivity_;
import com.solrolin.doctor.ui.order.adapter.VisitsListAdapter;
import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.solrolin.doctor.ui.visits.view.activity.AppointmentDetailActivityV2_;
import com.solrolin.doctor.ui.visits.view.activity.AppointmentListFragment;
import com.solrolin.doctor.ui.visits.view.activity.VisitsListActivity_;

import android.webkit.WebView;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.standin.ImStore;
import com.solrolin.doctor.ui.appointmentservice.fragment.AppServiceApplyFragment;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceApplyActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceApplyDetailActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceApplyEditActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceChoiceActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceDatePickActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceEditWorkTimeActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceIMActivity_;
import com.solrolin.doctor.ui.followup.adapter.HistoryAdapter;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpMyPatientListActivity_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpPatientHistoryActivity_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpSearchPatientActivity_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpPatientInfoActivity_;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

/**
 * Service jobs driven through their screens against the server stand-in, logged in as its first
 * doctor (seeded: reservation service sv1 with orders R20261220001 unconfirmed and ...002 booked,
 * service sv2 with ...003 unconfirmed,
 * comments on sv1, one of them answered by another doctor).
 */
public class ServiceJobsTest extends AppTest {

    private Context context() {
        // Preferences and intents are made against the application, because no activity exists yet
        // when login runs.
        return RuntimeEnvironment.getApplication();
    }

    private void login() {
        // Stores the server's doctor record as JSON under SPUtils.USER_KEY in the user preferences
        // file. Each test calls this before building any screen, so every screen built afterwards
        // finds a logged-in doctor.
        Map<String, String> user = new HashMap<>();
        user.put(SPUtils.USER_KEY, new Gson().toJson(server.store().doctor()));
        SPUtils.saveDatas(context(), SPUtils.USER_FILE, Context.MODE_PRIVATE, user);
    }

    private static String toast() {
        // Only the latest toast is returned. If a tap raised none, an older toast of the same test
        // comes back, so each check compares the exact expected text.
        return ShadowToast.getTextOfLatestToast();
    }

    private Object orderStatus(String orderNo) {
        // Finds the order in the server's reservation_order table by orderNo and returns its raw
        // status. Callers compare String.valueOf against a digit string, so a stored number and a
        // stored string both match.
        return server.store().find("reservation_order", "orderNo", orderNo).get("status");
    }

    @Test
    public void confirmingAnOrderBooksIt() {
        login();
        // The detail screen takes the order number from the INTENT_ORDERNO extra; this order is
        // seeded unconfirmed.
        AppServieOrderDetailActivity_ activity = Robolectric.buildActivity(AppServieOrderDetailActivity_.class,
                new Intent(context(), AppServieOrderDetailActivity_.class).putExtra("INTENT_ORDERNO", "R20261220001")).setup().get();
        View confirm = activity.findViewById(R.id.btn_confirm);
        // The confirm button turns visible only after the order has loaded, so tapping it earlier
        // would fail the shown check in tap.
        waitUntil(() -> confirm.getVisibility() == View.VISIBLE);

        tap(confirm);

        // Success is read from the server record, where the status becomes "2". The finish button
        // appearing afterwards shows that the screen reloaded the order.
        waitUntil(() -> "2".equals(String.valueOf(orderStatus("R20261220001"))));
        waitUntil(() -> activity.findViewById(R.id.btn_finish).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBookedOrderCanBeFinishedButNotConfirmed() {
        login();
        AppServieOrderDetailActivity_ activity = Robolectric.buildActivity(AppServieOrderDetailActivity_.class,
                new Intent(context(), AppServieOrderDetailActivity_.class).putExtra("INTENT_ORDERNO", "R20261220002")).setup().get();
        View finish = activity.findViewById(R.id.btn_finish);
        waitUntil(() -> finish.getVisibility() == View.VISIBLE);
        // Once finish is visible the order has loaded, so confirm's GONE state can be checked at
        // once.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_confirm).getVisibility());

        tap(finish);

        // After finishing, the stored status of the booked order is expected to become "6".
        waitUntil(() -> "6".equals(String.valueOf(orderStatus("R20261220002"))));
    }

    @Test
    public void anotherDoctorsReplyCannotBeDeleted() {
        login();
        AppServiceCommentActivity_ activity = Robolectric.buildActivity(AppServiceCommentActivity_.class,
                new Intent(context(), AppServiceCommentActivity_.class).putExtra("INTENT_APPSERVICE_ID", "sv1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // More than one item means both seeded comments of sv1 are listed.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // Laying out the root gives the RecyclerView a size so that it binds rows; without a size,
        // findViewHolderForAdapterPosition returns null.
        lay(list.getRootView());

        // Row 0 is taken to be the comment answered by another doctor. Tapping its reply asks to
        // delete that reply, which the screen refuses with the toast below.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply));

        assertEquals("对不起，您只能删除您的回复", toast());
    }

    @Test
    public void anOutpatientSlotIsAddedWithAPositiveCountOnAComingDate() {
        login();
        AddOutpatientActivity_ activity = Robolectric.buildActivity(AddOutpatientActivity_.class).setup().get();
        // The single-day table (register_single) and the weekly table (register_currency) are
        // summed, because a save may land in either one.
        int before = server.store().list("register_single").size() + server.store().list("register_currency").size();

        // With the count field empty, the save is refused. A count of 0 below gets the same toast,
        // so the rule is a count above 0, not only a filled field.
        tap(activity.findViewById(R.id.btn_save));

        assertEquals(activity.getString(R.string.tv_please_input_person_num), toast());
        ((EditText) activity.findViewById(R.id.et_rn)).setText("0");
        tap(activity.findViewById(R.id.btn_save));
        assertEquals(activity.getString(R.string.tv_please_input_person_num), toast());

        ((EditText) activity.findViewById(R.id.et_rn)).setText("5");
        ((TextView) activity.findViewById(R.id.tv_date)).setText("2020-01-01");
        // A count of 5 with a past date gets the toast that slots can't be set before now. The
        // unchanged table sum shows that nothing was stored.
        tap(activity.findViewById(R.id.btn_save));
        assertEquals(activity.getString(R.string.can_not_setting_appointment_before_now), toast());
        assertEquals(before, server.store().list("register_single").size() + server.store().list("register_currency").size());

        ((TextView) activity.findViewById(R.id.tv_date)).setText("2099-01-01");
        // A far-future date passes every check. The screen finishing signals that the server
        // answered, and exactly one slot is added.
        tap(activity.findViewById(R.id.btn_save));
        waitUntil(activity::isFinishing);
        assertEquals(before + 1, server.store().list("register_single").size() + server.store().list("register_currency").size());
    }

    @Test
    public void outpatientSettingsStopAtTen() {
        login();
        // Fills the slot tables up to 10 with single-day morning rows 12 days ahead for the
        // logged-in doctor, so the settings screen opens already at its limit.
        while (server.store().list("register_single").size() + server.store().list("register_currency").size() < 10) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("docId", String.valueOf(server.store().doctor().get("userId")));
            r.put("date", LocalDate.now().plusDays(12).toString());
            r.put("amOrPm", 1);
            r.put("totalCount", 5);
            r.put("remark", "");
            r.put("status", 1);
            server.store().put("register_single", r);
        }
        OutpatientSettingActivity_ activity = Robolectric.buildActivity(OutpatientSettingActivity_.class).setup().get();
        View add = activity.findViewById(R.id.btn_appointment_commit);
        // The tap sits inside the condition, so it is retried every 20 ms until the limit toast
        // appears. This covers the time the slot list takes to arrive from the server.
        waitUntil(() -> {
            tap(add);
            return activity.getString(R.string.toast_out_of_the_limit_of_10).equals(toast());
        });
    }

    @Test
    public void aFollowUpPlanIsSentWithAFormPatientsAndTimesInOrder() {
        login();
        FollowUpAddActivity_ activity = Robolectric.buildActivity(FollowUpAddActivity_.class).setup().get();
        // Counts the server's flowup records so that every refused send below can be shown to
        // store nothing.
        int before = server.store().list("flowup").size();

        // With nothing chosen, the form check fails first.
        tap(activity.findViewById(R.id.btn_send));

        assertEquals(activity.getString(R.string.tv_please_choice_follow_form), toast());

        FormInfo form = new FormInfo();
        form.setId("ft1");
        form.setTableName("高血压随访表");
        // Tapping the form row starts a picker for result. Instead of building the picker, the
        // test answers its intent with a FormInfo carrying id ft1 under form_info.
        tap(activity.findViewById(R.id.rl_follow_form));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("form_info", form));
        tap(activity.findViewById(R.id.btn_send));
        assertEquals(activity.getString(R.string.tv_please_choice_follow_up_patient), toast());

        tap(activity.findViewById(R.id.rl_follow_patient));
        // Patients come back as a JSON string under patient_list, with patient_from set to
        // patient_my; one patient with userId 20001 is enough.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("patient_from", "patient_my").putExtra("patient_list", "[{\"userId\":\"20001\"}]"));
        ((TextView) activity.findViewById(R.id.tv_send_time)).setText("");
        // The send time was emptied just before this tap, so the send-time check fails. The end
        // time is then emptied the same way to reach its own check.
        tap(activity.findViewById(R.id.btn_send));
        assertEquals(activity.getString(R.string.tv_please_choice_follow_up_send_time), toast());
        ((TextView) activity.findViewById(R.id.tv_send_time)).setText("2099-01-02 10:00");
        ((TextView) activity.findViewById(R.id.tv_end_time)).setText("");
        tap(activity.findViewById(R.id.btn_send));
        assertEquals(activity.getString(R.string.tv_please_choice_followup_end_time), toast());
        ((TextView) activity.findViewById(R.id.tv_end_time)).setText("2099-01-01 10:00");
        // An end time one day before the send time is refused with the time-order toast, and no
        // plan has been stored by any of the refused sends.
        tap(activity.findViewById(R.id.btn_send));
        assertEquals(activity.getString(R.string.tv_please_choice_right_time_1), toast());
        assertEquals(before, server.store().list("flowup").size());

        ((TextView) activity.findViewById(R.id.tv_end_time)).setText("2099-01-03 10:00");
        // With the end time after the send time, the plan is stored as exactly one more flowup
        // record.
        tap(activity.findViewById(R.id.btn_send));
        waitUntil(() -> server.store().list("flowup").size() == before + 1);
    }

    @Test
    public void aReferralPhotoTheServerRefusesIsToldToTheUser() throws Exception {
        login();
        // Every upload request is answered with a failure reply carrying code 2009, so the photo
        // upload fails on the server side.
        server.route("file/upload-files", req -> standin.server.Reply.fail(2009, "not saved"));
        StartReferralActivity_ activity = Robolectric.buildActivity(StartReferralActivity_.class).setup().get();

        // Feeds the screen the result it handles under request code 233: a list holding the path
        // of an empty temp file, which the screen then uploads.
        activity.onActivityResult(233, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Arrays.asList(File.createTempFile("referral", ".png").getAbsolutePath()))));

        // The expected text is taken from the app's ServerCode entry for failed picture uploads,
        // so the test follows that text if it changes.
        waitUntil(() -> com.rentaria.servercode.old.ServerCode.PICTURE_UPLOAD_FAILED.toastString.equals(toast()));
    }

    @Test
    public void referralNeedsADoctor() {
        login();
        StartReferralActivity_ activity = Robolectric.buildActivity(StartReferralActivity_.class).setup().get();
        int before = server.store().list("referral").size();

        // The commit checks run in a fixed order: doctor, then patient, then type, then date. Each
        // step below fills one field to reach the next check.
        tap(activity.findViewById(R.id.btn_commit));

        assertEquals(activity.getString(R.string.tv_please_choice_referral_doctor), toast());

        FriendVo doctor = new FriendVo();
        doctor.setName("李医生");
        // Request code 17 with a FriendVo under DOC_INFO answers the doctor choice directly,
        // skipping the picker screen; only the name is set.
        activity.onActivityResult(17, Activity.RESULT_OK, new Intent().putExtra("DOC_INFO", doctor));
        tap(activity.findViewById(R.id.btn_commit));
        assertEquals(activity.getString(R.string.tv_please_choice_patient), toast());

        PatientV3 patient = new PatientV3();
        patient.setRealName("赵强");
        // Request code 18 with a PatientV3 under INTENT_RESULT_PATIENT fills the patient the same
        // way.
        activity.onActivityResult(18, Activity.RESULT_OK, new Intent().putExtra("INTENT_RESULT_PATIENT", patient));
        tap(activity.findViewById(R.id.btn_commit));
        assertEquals(activity.getString(R.string.tv_please_choice_referral_type), toast());

        ((TextView) activity.findViewById(R.id.tv_type)).setText("住院");
        // The type text is set directly on the screen, so only the date is still missing.
        tap(activity.findViewById(R.id.btn_commit));
        assertEquals(activity.getString(R.string.tv_please_choice_referral_date), toast());
        // None of the refused commits stored a referral.
        assertEquals(before, server.store().list("referral").size());
    }

    @Test
    public void aReminderIsSavedForThePatientsOnceTimeDateAndContentAreSet() {
        login();
        // INTENT_PATIENT_LIST is a JSON array. An empty array makes the patient check the first
        // one to fail.
        AppServicePatientRemindActivity_ activity = Robolectric.buildActivity(AppServicePatientRemindActivity_.class,
                new Intent(context(), AppServicePatientRemindActivity_.class)
                        .putExtra("INTENT_CAN_DELETE", true)
                        .putExtra("INTENT_PATIENT_LIST", "[]")).setup().get();
        int before = server.store().list("prompt").size();

        tap(activity.findViewById(R.id.tv_right));

        assertEquals(activity.getString(R.string.tv_please_choice_the_patients_who_need_remind), toast());

        // A second screen with one patient gets past the patient check. The content is left empty,
        // then date and time are emptied one by one to reach each later check.
        AppServicePatientRemindActivity_ one = Robolectric.buildActivity(AppServicePatientRemindActivity_.class,
                new Intent(context(), AppServicePatientRemindActivity_.class)
                        .putExtra("INTENT_CAN_DELETE", true)
                        .putExtra("INTENT_PATIENT_LIST", "[{\"docId\":\"20001\"}]")).setup().get();
        tap(one.findViewById(R.id.tv_right));
        assertEquals(one.getString(R.string.p_input_mind_content), toast());
        ((TextView) one.findViewById(R.id.tv_date)).setText("");
        // The checks shown here run in order: content, then date, then time.
        tap(one.findViewById(R.id.tv_right));
        assertEquals(one.getString(R.string.p_select_mind_date), toast());
        ((TextView) one.findViewById(R.id.tv_time)).setText("");
        tap(one.findViewById(R.id.tv_right));
        assertEquals(one.getString(R.string.p_select_mind_time), toast());
        // No prompt was stored by the three refused saves.
        assertEquals(before, server.store().list("prompt").size());

        ((TextView) one.findViewById(R.id.tv_time)).setText("09:00");
        ((TextView) one.findViewById(R.id.tv_date)).setText("2099-01-01");
        ((EditText) one.findViewById(R.id.et_remind)).setText("按时服药");
        tap(one.findViewById(R.id.tv_right));
        // The screen finishing marks a successful save.
        waitUntil(one::isFinishing);
        // The new reminder is expected at index before, that is, appended after the prompts that
        // already existed.
        assertEquals("按时服药", server.store().list("prompt").get(before).get("content"));
    }

    @Test
    public void drugSearchOpensTheLeafletAndKeepsTheDrugInHistory() {
        login();
        DrugListSearchActivity_ activity = Robolectric.buildActivity(DrugListSearchActivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search_content)).setText("阿司匹林");

        // tv_right runs the search for the typed name.
        tap(activity.findViewById(R.id.tv_right));

        RecyclerView list = activity.findViewById(R.id.rv_content);
        // The adapter's class tells the list's mode: DrugSearchAdapter for results, and
        // DrugHistoryAdapter once the search text is empty.
        waitUntil(() -> list.getAdapter() instanceof DrugSearchAdapter);
        assertEquals("阿司匹林肠溶片", ((DrugSearchAdapter) list.getAdapter()).getList().get(0).getCnName());
        lay(list.getRootView());
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        // The leaflet screen is built from the intent recorded by the row tap and loads the drug
        // itself; its name field fills from the server answer.
        DrugInfoActivity_ leaflet = Robolectric.buildActivity(DrugInfoActivity_.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView name = leaflet.findViewById(R.id.tv_drug_name);
        waitUntil(() -> "阿司匹林肠溶片".equals(name.getText().toString()));

        ((EditText) activity.findViewById(R.id.et_search_content)).setText("");

        // Emptying the search text, with no tap, switches the list back to history, which should
        // now begin with the drug just opened.
        waitUntil(() -> list.getAdapter() instanceof DrugHistoryAdapter);
        assertEquals("阿司匹林肠溶片", ((DrugHistoryAdapter) list.getAdapter()).getList().get(0).getDrugCnName());
    }

    @Test
    public void drugSearchAddsTheSecondPageToTheListShown() {
        login();
        // 12 matches: page 2 holds two
        for (int i = 2; i <= 12; i++) {
            // Copies of drug 1 get ids 102 to 112. With the seeded drug that makes 12 entries of
            // the same name, which the search returns as a page of 10 and then a page of 2.
            Map<String, Object> drug = new HashMap<>(server.store().get("drug", 1));
            drug.put("id", 100 + i);
            server.store().put("drug", drug);
        }
        DrugListSearchActivity_ activity = Robolectric.buildActivity(DrugListSearchActivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search_content)).setText("阿司匹林");
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // Here the search starts from typing alone, with no tap; the first page fills the adapter
        // with 10 rows.
        waitUntil(() -> list.getAdapter() instanceof DrugSearchAdapter && list.getAdapter().getItemCount() == 10);
        RecyclerView.Adapter<?> first = list.getAdapter();

        lay(list.getRootView());
        // Scrolling to row 9, the last loaded row, is what asks for the next page.
        list.smoothScrollToPosition(9);
        waitUntil(() -> {
            // idleFor moves the looper clock so the smooth scroll advances, and the new layout
            // lets the list bind the rows it scrolled to.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            lay(list.getRootView());
            return list.getAdapter().getItemCount() == 12;
        });
        // the rows shown stay in place: page 2 goes into the same list, not a new one from the top
        assertSame(first, list.getAdapter());
    }

    @Test
    public void finishingAVisitSetsStatusFour() {
        login();
        VisitsListActivity_ visits = Robolectric.buildActivity(VisitsListActivity_.class).setup().get();
        // A one-element array lets the lambda hand the found list out, because locals used inside
        // a lambda must be effectively final.
        RecyclerView[] waiting = new RecyclerView[1];
        waitUntil(() -> {
            // The fragment is searched on every try, because the screen's fragments and their
            // views only appear after its pages are set up.
            Fragment first = visits.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AppointmentListFragment && f.getView() != null).findFirst().orElse(null);
            waiting[0] = first == null ? null : first.getView().findViewById(R.id.rv_content);
            return waiting[0] != null && waiting[0].getAdapter() instanceof VisitsListAdapter;
        });
        List<AppointmentInfo> rows = ((VisitsListAdapter) waiting[0].getAdapter()).getList();
        // Appointment ap2 is found by id, so the test does not depend on the list's order; get()
        // throws if ap2 isn't listed.
        int row = rows.indexOf(rows.stream().filter(a -> "ap2".equals(a.getAppId())).findFirst().get());
        lay(waiting[0].getRootView());
        tap(waiting[0].findViewHolderForAdapterPosition(row).itemView);
        AppointmentDetailActivityV2_ activity = Robolectric.buildActivity(AppointmentDetailActivityV2_.class,
                shadowOf(visits).getNextStartedActivity()).setup().get();
        View next = activity.findViewById(R.id.btn_next);
        waitUntil(() -> next.getVisibility() == View.VISIBLE);

        tap(next);

        // Going to the next step stores status "4" on appointment ap2.
        waitUntil(() -> "4".equals(String.valueOf(server.store().get("appointment", "ap2").get("status"))));
    }

    @Test
    public void acceptingAReceivedReferralStartsIt() {
        login();
        // The detail screen reads the referral id from the referral_id extra.
        ReferralDetailActivity_ activity = Robolectric.buildActivity(ReferralDetailActivity_.class,
                new Intent(context(), ReferralDetailActivity_.class).putExtra("referral_id", "rf1")).setup().get();
        View agree = activity.findViewById(R.id.btn_agree);
        waitUntil(() -> agree.getVisibility() == View.VISIBLE);

        tap(agree);
        // Agreeing asks for confirmation in a dialog; btn_main of the latest dialog confirms.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_main));

        // Accepting stores transferStatus "2" on referral rf1.
        waitUntil(() -> "2".equals(String.valueOf(server.store().get("referral", "rf1").get("transferStatus"))));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void teamDoctorsAreHandedOnOnceOneIsChosen() {
        login();
        DocSelectorMainActivity_ activity = Robolectric.buildActivity(DocSelectorMainActivity_.class).setup().get();

        // Committing with no doctor ticked is refused with a toast.
        tap(activity.findViewById(R.id.btn_commit));

        assertEquals("请选择医生", toast());

        ((EditText) activity.findViewById(R.id.et_search)).setText("李芳");
        RecyclerView[] found = new RecyclerView[1];
        waitUntil(() -> {
            // Only a DocSelectorFragment that is not hidden counts, so the list searched is the
            // one showing the typed name's results.
            Fragment shown = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof DocSelectorFragment && !f.isHidden() && f.getView() != null).findFirst().orElse(null);
            found[0] = shown == null ? null : shown.getView().findViewById(R.id.rv_content);
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() > 0;
        });
        lay(found[0].getRootView());
        // Ticking the first found doctor and committing passes the chosen doctors on. They travel
        // as a serializable list under INTENT_SELECT_DOCTOR in the next intent started for result.
        tap(found[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_selected));
        tap(activity.findViewById(R.id.btn_commit));
        Intent chosen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("李芳", ((List<DoctorInfo>) chosen.getSerializableExtra("INTENT_SELECT_DOCTOR")).get(0).getName());
    }

    @Test
    public void aPlanRowOpensItsPatientsAndRemindsTheUnfinishedOnesInOneSmsRound() {
        login();
        FollowUpMainActivityMvp_ plans = Robolectric.buildActivity(FollowUpMainActivityMvp_.class).setup().get();
        RecyclerView list = plans.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        lay(list.getRootView());
        // line_item of the first plan row opens that plan's patient list.
        tap(list.getChildAt(0).findViewById(R.id.line_item));
        FollowUpListActivity_ plan = Robolectric.buildActivity(FollowUpListActivity_.class, shadowOf(plans).getNextStartedActivity()).setup().get();
        // Title 1 of the sliding tab bar shows the unfinished patients; get() throws if that
        // fragment is not among the screen's fragments.
        tap(((SlidingTabLayout) plan.findViewById(R.id.slt_content)).getTitleView(1));
        Fragment unfinished = plan.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UnfinishedFollowUpFragment).findFirst().get();

        tap(unfinished.getView().findViewById(R.id.iv_remind_all));

        // Reminding everyone sets lastSmsRemindersDate on plan fu1 and stores canSmsReminders as
        // "0".
        waitUntil(() -> server.store().get("flowup", "fu1").get("lastSmsRemindersDate") != null);
        assertEquals("0", server.store().get("flowup", "fu1").get("canSmsReminders"));
    }

    @Test
    public void refusingAReferralSendsTheChosenReason() {
        login();
        ReferralDetailActivity_ detail = Robolectric.buildActivity(ReferralDetailActivity_.class,
                new Intent(context(), ReferralDetailActivity_.class).putExtra("referral_id", "rf1")).setup().get();
        View refuse = detail.findViewById(R.id.btn_refuse);
        waitUntil(() -> refuse.getVisibility() == View.VISIBLE);
        tap(refuse);
        // The refusal is confirmed in a dialog, after which the detail screen starts the reason
        // screen; that screen is built from the recorded intent.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_main));
        Intent next = shadowOf(detail).getNextStartedActivity();
        ReferralFailActivity_ fail = Robolectric.buildActivity(ReferralFailActivity_.class, next).setup().get();

        // No reason is tapped, so the commit sends the reason the screen holds at start. That
        // reason is compared with the app's own string.
        tap(fail.findViewById(R.id.btn_commit));

        // Refusing stores transferStatus "4" on referral rf1.
        waitUntil(() -> "4".equals(String.valueOf(server.store().get("referral", "rf1").get("transferStatus"))));
        assertEquals(fail.getString(R.string.tv_there_have_no_bed), server.store().get("referral", "rf1").get("failReason"));
    }

    @Test
    public void referralListsShowReceivedReferrals() {
        login();
        ReferralServiceActivity_ activity = Robolectric.buildActivity(ReferralServiceActivity_.class).setup().get();
        waitUntil(() -> {
            // The lambda returns on the first ReceiveReferralViewsFragment with a view, filled or
            // not; the outer wait then retries.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ReceiveReferralViewsFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.rv_start);
                    return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
                }
            }
            return false;
        });
    }

    @Test
    public void reservationOrdersListTheUnconfirmedOrder() {
        login();
        AppServiceMainActivity_ activity = Robolectric.buildActivity(AppServiceMainActivity_.class).setup().get();
        waitUntil(() -> {
            // The first AppServiceOrderFragment with a view is enough; its list holding any order
            // shows that the orders arrived.
            Fragment first = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AppServiceOrderFragment && f.getView() != null).findFirst().orElse(null);
            RecyclerView list = first == null ? null : first.getView().findViewById(R.id.rv_content);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
    }

    /** The order list of the order screen's tab for that type, once its fragment has a view. */
    private static RecyclerView orderList(AppServiceMainActivity_ activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by their APP_SERVIE_TYPE argument. This returns null until that
            // tab's fragment has a view, and listedServices treats null as an empty list.
            if (f instanceof AppServiceOrderFragment && f.getView() != null && f.getArguments().getInt("APP_SERVIE_TYPE") == type) {
                return f.getView().findViewById(R.id.rv_content);
            }
        }
        return null;
    }

    /** The services of the orders that tab shows. */
    private static List<String> listedServices(AppServiceMainActivity_ activity, int type) {
        List<String> ids = new ArrayList<>();
        RecyclerView list = orderList(activity, type);
        // The adapter holds date groups, each with its own orders. Service ids are collected one
        // per order in list order, so repeats are kept.
        if (list != null && list.getAdapter() instanceof AppServiceOrderAdapter) {
            for (AppServiceOrder group : ((AppServiceOrderAdapter) list.getAdapter()).getList()) {
                for (AppServiceOrder.AppServiceList order : group.getList()) ids.add(order.getServiceId());
            }
        }
        return ids;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Lays the list's window out and returns the same list, so a call can be chained straight
        // into findViewHolderForAdapterPosition.
        lay(list.getRootView());
        return list;
    }

    /** The shown row of the list whose view with this id has this text. */
    private static View rowWith(RecyclerView rows, int id, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only rows attached as children are searched, and the cast expects the id to name a
            // TextView in every row.
            if (text.equals(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString())) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The system's keyboard: once the screen asks for it, it covers the lower 300 dp of the display. */
    private static void keyboardShowsWhenAsked(Activity activity) {
        // the screen's focus, as Activity.getCurrentFocus gives it on a phone (Robolectric's gives what a test set)
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((was, now) -> shadowOf(activity).setCurrentFocus(now));
        // The keyboard is 300 dp in pixels. At density 2.0 that is 600 px, so a display 1920 px
        // high shrinks to 1320 px while the keyboard shows and gets its full height back when it
        // hides.
        Display display = ShadowDisplay.getDefaultDisplay();
        int height = display.getHeight();
        int keyboard = (int) (300 * activity.getResources().getDisplayMetrics().density);
        // The shadow's handler runs whenever the screen shows or hides the keyboard.
        shadowOf(activity.getSystemService(InputMethodManager.class))
                .setSoftInputVisibilityHandler(shown -> shadowOf(display).setHeight(shown ? height - keyboard : height));
    }

    /** The first order row of the list's first date group. */
    private static View firstOrderRow(RecyclerView list) {
        // Outer row 0 is a date group holding its own RecyclerView, rvs_content. Both lists are
        // laid out so that their first holders exist.
        RecyclerView orders = laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvs_content);
        return laidOut(orders).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void pickingAServiceInTheSearchMenuListsOnlyItsOrders() {
        login();
        AppServiceMainActivity_ activity = Robolectric.buildActivity(AppServiceMainActivity_.class).setup().get();
        // Tab type 1 is expected to list orders of both sv1 and sv2 before any filter is applied.
        waitUntil(() -> listedServices(activity, 1).containsAll(Arrays.asList("sv1", "sv2")));
        ViewGroup content = activity.findViewById(android.R.id.content);
        SlidingMenu menu = null;
        // The SlidingMenu is looked for among the content's direct children; if none is found,
        // menu stays null and the next line throws.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SlidingMenu) menu = (SlidingMenu) content.getChildAt(i);
        }
        RecyclerView services = menu.getMenu().findViewById(R.id.rv_service);
        // The service menu is expected to offer exactly one service.
        waitUntil(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 1);

        // rl_right opens the sliding menu, so that the service row can be tapped.
        tap(activity.findViewById(R.id.rl_right));
        tap(laidOut(services).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_msg_content));
        laidOut(services);

        assertEquals("上门测血压", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Picking a service retitles the screen with the service's name and closes the menu.
        assertFalse(menu.isMenuShowing());
        // The tab must then list exactly sv1, so any sv2 order fails the comparison.
        waitUntil(() -> Arrays.asList("sv1").equals(listedServices(activity, 1)));
    }

    @Test
    public void callingABookedPatientMarksTheirQueueNumberCalled() {
        login();
        AppServiceMainActivity_ activity = Robolectric.buildActivity(AppServiceMainActivity_.class).setup().get();
        // Tab type 2 is expected to hold one order, the booked one.
        waitUntil(() -> listedServices(activity, 2).size() == 1);
        View row = firstOrderRow(orderList(activity, 2));
        // Before the call, the queue number is a plain "1" and there is no finish button.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.btn_finish).getVisibility());

        tap(row.findViewById(R.id.btn_call));

        // After a call, the number carries the app's called suffix ("1" followed by tv_called).
        // The row is looked up again on each try, because the list rebinds.
        String called = "1" + activity.getString(R.string.tv_called);
        waitUntil(() -> called.equals(((TextView) firstOrderRow(orderList(activity, 2)).findViewById(R.id.tv_num)).getText().toString()));
        assertEquals("呼叫成功", toast());
        assertEquals(View.VISIBLE, firstOrderRow(orderList(activity, 2)).findViewById(R.id.btn_finish).getVisibility());
    }

    @Test
    public void closingTheOrderScreenEndsItsCallCountdowns() {
        login();
        // Timer threads that were alive before the screen opened are remembered, so only threads
        // the screen starts are counted.
        List<Thread> before = timerThreads();
        ActivityController<AppServiceMainActivity_> screen = Robolectric.buildActivity(AppServiceMainActivity_.class).setup();
        waitUntil(() -> listedServices(screen.get(), 2).size() == 1);
        firstOrderRow(orderList(screen.get(), 2));
        // Binding the first booked row starts at least one new Timer thread.
        assertTrue(timerThreads().size() > before.size());

        // Destroying the screen must end its countdowns. The wait passes once every live Timer
        // thread was already alive before, which allows for a thread that ends shortly after its
        // timer is cancelled.
        screen.pause().stop().destroy();

        waitUntil(() -> before.containsAll(timerThreads()));
    }

    /** The live threads of java.util.Timer, which the call countdowns run on. */
    private static List<Thread> timerThreads() {
        List<Thread> timers = new ArrayList<>();
        // Thread.getAllStackTraces lists every live thread, and java.util.Timer names its thread
        // "Timer-" plus a number when it is given no name.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) timers.add(thread);
        }
        return timers;
    }

    @Test
    public void theRowsPhoneButtonCallsThePatientsAccountOnceConfirmed() throws Exception {
        login();
        // the user allows what the app asks for; only what its manifest declares can be granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(context().getPackageManager()
                .getPackageInfo(context().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        AppServiceMainActivity_ activity = Robolectric.buildActivity(AppServiceMainActivity_.class).setup().get();
        waitUntil(() -> listedServices(activity, 2).size() == 1);

        tap(firstOrderRow(orderList(activity, 2)).findViewById(R.id.cv_phone));
        // The call is confirmed in a dialog before the intent is started.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_main));

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL places the call directly. The number is the booked patient's phone as seeded
        // on the server.
        assertEquals("tel:13900000002", call.getDataString());
    }

    @Test
    public void aReplyToAnUnansweredCommentIsSentAndShownUnderIt() {
        login();
        AppServiceCommentActivity_ activity = Robolectric.buildActivity(AppServiceCommentActivity_.class,
                new Intent(context(), AppServiceCommentActivity_.class).putExtra("INTENT_APPSERVICE_ID", "sv1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // The keyboard hook is set before the tap, so the keyboard the tap asks for resizes the
        // display.
        keyboardShowsWhenAsked(activity);

        // Tapping the time of row 1, the unanswered comment, opens the reply input.
        tap(laidOut(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_time));
        TextView send = activity.findViewById(R.id.tv_release);
        assertEquals(activity.getString(R.string.tv_release), send.getText().toString());
        ((EditText) activity.findViewById(R.id.et_input)).setText("  ");
        // A reply made only of spaces gets the empty-reply toast, so the content is trimmed before
        // it is checked.
        tap(send);
        assertEquals(activity.getString(R.string.tv_please_input_reply_content), toast());
        ((EditText) activity.findViewById(R.id.et_input)).setText("感谢评价");
        tap(send);

        // The text expected on screen is the app's reply format string with the reply put in.
        String shown = String.format(activity.getString(R.string.tv_app_comment_doc_reply), "感谢评价");
        waitUntil(() -> shown.equals(((TextView) laidOut(list).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_reply)).getText().toString()));
        // The server keeps the reply as the first entry of commentReplies on comment cm2.
        assertEquals("感谢评价", ((Map<?, ?>) ((List<?>) server.store().get("reservation_comment", "cm2").get("commentReplies")).get(0)).get("content"));
    }

    @Test
    public void aReplyStartedOnTheServiceDetailIsSaved() {
        login();
        AppServiceApplyDetailActivity_ activity = Robolectric.buildActivity(AppServiceApplyDetailActivity_.class,
                new Intent(context(), AppServiceApplyDetailActivity_.class).putExtra("INTENT_APPSERVICE_ID", "sv1")).setup().get();
        RecyclerView comments = activity.findViewById(R.id.rvs_comment);
        waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() > 1);
        keyboardShowsWhenAsked(activity);

        // Same reply flow as above, started from the comment list on the service's detail screen.
        tap(laidOut(comments).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_time));
        ((EditText) activity.findViewById(R.id.et_input)).setText("欢迎再来");
        tap(activity.findViewById(R.id.tv_release));

        waitUntil(() -> server.store().get("reservation_comment", "cm2").get("commentReplies").toString().contains("欢迎再来"));
    }

    @Test
    public void editingAServiceSavesTheWorkTimeAddressParameterAndDatesItsPickersReturn() {
        login();
        // Opens the doctor's own service list and then the first row of the first
        // AppServiceApplyFragment that has a view.
        AppServiceApplyActivity_ mine = Robolectric.buildActivity(AppServiceApplyActivity_.class).setup().get();
        RecyclerView[] passed = new RecyclerView[1];
        waitUntil(() -> {
            Fragment first = mine.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AppServiceApplyFragment && f.getView() != null).findFirst().orElse(null);
            passed[0] = first == null ? null : first.getView().findViewById(R.id.rv_content);
            return passed[0] != null && passed[0].getAdapter() != null && passed[0].getAdapter().getItemCount() > 0;
        });
        lay(passed[0].getRootView());
        tap(passed[0].findViewHolderForAdapterPosition(0).itemView);
        AppServiceApplyDetailActivity_ detail = Robolectric.buildActivity(AppServiceApplyDetailActivity_.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // The menu icon is tapped again on each try until a popup window exists.
        waitUntil(() -> {
            tap(detail.findViewById(R.id.iv_right));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_pupwindow);
        lay(menu.getRootView());
        // Row 2 of the popup menu leads, after its confirm dialog, to the edit screen, which is
        // built from the recorded intent.
        tap(menu.findViewHolderForAdapterPosition(2).itemView);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_main));
        AppServiceApplyEditActivity_ edit = Robolectric.buildActivity(AppServiceApplyEditActivity_.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("上门测血压", ((TextView) edit.findViewById(R.id.tv_service_name)).getText().toString());

        // A new work-time row is added, and its time field opens the work-time picker for result.
        tap(edit.findViewById(R.id.iv_add_work_time));
        RecyclerView rows = edit.findViewById(R.id.rcv_work_time);
        lay(rows.getRootView());
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_select_ser_time));
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        AppServiceEditWorkTimeActivity_ time = Robolectric.buildActivity(AppServiceEditWorkTimeActivity_.class, pick).setup().get();
        // The morning switch is turned on and the picker confirmed. The picker's result intent is
        // handed to the edit screen as though the picker had returned.
        tap(time.findViewById(R.id.iv_switch_am));
        tap(time.findViewById(R.id.tv_right));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(time).getResultIntent());

        tap(edit.findViewById(R.id.rl_my_address));
        Intent toAddress = shadowOf(edit).getNextStartedActivityForResult().intent;
        AppServiceChoiceActivity_ address = Robolectric.buildActivity(AppServiceChoiceActivity_.class, toAddress).setup().get();
        ((TextView) address.findViewById(R.id.tv_message)).setText("四川省成都市锦江区");
        ((EditText) address.findViewById(R.id.et_message)).setText("红星路2号");
        tap(address.findViewById(R.id.tv_right));
        shadowOf(edit).receiveResult(toAddress, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        // The region text and the street are joined without a separator.
        assertEquals("四川省成都市锦江区红星路2号", ((TextView) edit.findViewById(R.id.tv_my_address)).getText().toString());

        // Turning on custom parameters brings up the add button, which opens the text picker for a
        // title and a value.
        tap(edit.findViewById(R.id.iv_switch_param));
        tap(edit.findViewById(R.id.btn_add_param));
        Intent toParam = shadowOf(edit).getNextStartedActivityForResult().intent;
        AppServiceChoiceActivity_ param = Robolectric.buildActivity(AppServiceChoiceActivity_.class, toParam).setup().get();
        ((EditText) param.findViewById(R.id.et_message_1)).setText("家用血压计");
        ((EditText) param.findViewById(R.id.et_message)).setText("有或没有");
        tap(param.findViewById(R.id.tv_right));
        shadowOf(edit).receiveResult(toParam, Activity.RESULT_OK, shadowOf(param).getResultIntent());
        View paramRow = laidOut(edit.findViewById(R.id.rvs_param)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("家用血压计", ((TextView) paramRow.findViewById(R.id.tv_name)).getText().toString());

        tap(edit.findViewById(R.id.rl_app_rang));
        Intent toDates = shadowOf(edit).getNextStartedActivityForResult().intent;
        AppServiceDatePickActivity_ dates = Robolectric.buildActivity(AppServiceDatePickActivity_.class, toDates).setup().get();
        DatePicker from = dates.findViewById(R.id.dp_start);
        DatePicker to = dates.findViewById(R.id.dp_end);
        LocalDate start = LocalDate.now().plusDays(10);
        LocalDate end = start.plusDays(20);
        // The dates are first set the wrong way round: the start 30 days out and the end 10 days
        // out. The picker refuses this with a toast, then the dates are set the right way.
        // DatePicker months count from 0, hence the minus 1.
        from.updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        to.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        tap(dates.findViewById(R.id.tv_right));
        assertEquals(dates.getString(R.string.tv_end_date_must_later_than_start_time), toast());
        from.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        to.updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        tap(dates.findViewById(R.id.tv_right));
        shadowOf(edit).receiveResult(toDates, Activity.RESULT_OK, shadowOf(dates).getResultIntent());
        // Year, zero-padded month and unpadded day, joined by dots. A start in month 3 on day 5
        // prints as YYYY.03.5.
        String range = String.format("%d.%02d.%d-%d.%02d.%d", start.getYear(), start.getMonthValue(), start.getDayOfMonth(),
                end.getYear(), end.getMonthValue(), end.getDayOfMonth());
        assertEquals(range, ((TextView) edit.findViewById(R.id.tv_app_rang)).getText().toString());
        tap(edit.findViewById(R.id.btn_save));

        waitUntil(edit::isFinishing);
        Map<String, Object> saved = server.store().get("reservation_service", "sv1");
        // The server record is checked for each value: the morning window from the switch, the
        // joined address, the parameter title, and the same range text.
        assertEquals("08:00,12:00", ((Map<?, ?>) ((List<?>) saved.get("serviceTimeLimitSet")).get(0)).get("morning"));
        assertEquals("四川省成都市锦江区红星路2号", saved.get("address"));
        assertEquals("家用血压计", ((Map<?, ?>) ((List<?>) saved.get("customParams")).get(0)).get("title"));
        assertEquals(range, saved.get("serviceTimeText"));
    }

    @Test
    public void serviceChatInboxCountsUnreadReservationChatsAndReadsThemAll() {
        login();
        // The chat store logs in as doc10001. Then two advanced teams are made: one whose
        // extension JSON marks a reservation chat of sv1, and one that marks a hospital question.
        ImStore.get().login("doc10001");
        Team chat = ImStore.get().createTeam("doc10001", "上门测血压·赵强", TeamTypeEnum.Advanced, Arrays.asList("doc10001", "im20001"),
                "{\"type\":\"type_reservation_chat\",\"serviceId\":\"sv1\"}");
        ImStore.get().createTeam("doc10002", "李明的问诊", TeamTypeEnum.Advanced, Arrays.asList("doc10001", "im20001"),
                "{\"type\":\"type_hosp_question\",\"questionId\":\"fq1\"}");
        // Two text messages from im20001 to the reservation chat make two unread messages.
        ImStore.get().sendFrom("im20001", chat.getId(), SessionTypeEnum.Team, MsgTypeEnum.text, "明天上午可以吗？", null);
        ImStore.get().sendFrom("im20001", chat.getId(), SessionTypeEnum.Team, MsgTypeEnum.text, "我在家等您", null);
        AppServiceIMActivity_ inbox = Robolectric.buildActivity(AppServiceIMActivity_.class).setup().get();
        TextView title = inbox.findViewById(R.id.tv_title);
        // The title counts 2 unread messages. The question team adds nothing, so the list holds
        // one row.
        waitUntil(() -> String.format(inbox.getString(R.string.tv_app_service_count), 2).equals(title.getText().toString()));
        assertEquals(1, ((RecyclerView) inbox.msgFragment.getView().findViewById(R.id.rv_content)).getAdapter().getItemCount());

        // tv_right marks everything read, which brings the count to 0.
        tap(inbox.findViewById(R.id.tv_right));

        waitUntil(() -> String.format(inbox.getString(R.string.tv_app_service_count), 0).equals(title.getText().toString()));
        RecyclerView rows = inbox.msgFragment.getView().findViewById(R.id.rv_content);
        lay(rows.getRootView());
        tap(rows.getChildAt(0).findViewById(R.id.rl_item));
        // Opening the row starts the chat with the team id under account.
        assertEquals(chat.getId(), shadowOf(inbox).getNextStartedActivity().getStringExtra("account"));
    }

    @Test
    public void followUpAnswersPageGetsThePatientAndHistoryListsTheRecords() throws Exception {
        login();
        // Plan fu1 with table ft1 is passed to the patient list under follow_up_info.
        FollowUpInfo plan = new FollowUpInfo();
        plan.setId("fu1");
        plan.setFlowUpTableId("ft1");
        FollowUpListActivity_ patients = Robolectric.buildActivity(FollowUpListActivity_.class,
                new Intent(context(), FollowUpListActivity_.class).putExtra("follow_up_info", plan)).setup().get();
        Fragment finished = patients.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FinishedFollowUpFragment).findFirst().get();
        RecyclerView rows = finished.getView().findViewById(R.id.rv_content);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        lay(rows.getRootView());
        // ll_patient_info of the first finished patient opens that patient's answers page.
        tap(rows.getChildAt(0).findViewById(R.id.ll_patient_info));
        FollowUpPatientInfoActivity_ info = Robolectric.buildActivity(FollowUpPatientInfoActivity_.class,
                shadowOf(patients).getNextStartedActivity()).setup().get();
        WebView page = info.findViewById(R.id.wv_content);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("followVisit/patientIndex.html"));
        // Robolectric loads no page, so onPageStarted is called by hand before the NATIVE
        // JavaScript interface is read.
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        Object bridge = shadowOf(page).getJavascriptInterface("NATIVE");
        // The bridge's call method is found and invoked by reflection. It returns JSON holding the
        // patient, plan and table ids that the page gets.
        java.lang.reflect.Method call = bridge.getClass().getDeclaredMethod("call");
        call.setAccessible(true);
        Map<?, ?> handed = new Gson().fromJson((String) call.invoke(bridge), Map.class);
        assertEquals("20001", handed.get("patientId"));
        assertEquals("fu1", handed.get("flowUpId"));
        assertEquals("ft1", handed.get("tableId"));

        // tv_right opens the patient's history of records.
        tap(info.findViewById(R.id.tv_right));

        FollowUpPatientHistoryActivity_ history = Robolectric.buildActivity(FollowUpPatientHistoryActivity_.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        RecyclerView records = history.findViewById(R.id.rv_content);
        waitUntil(() -> records.getAdapter() instanceof HistoryAdapter);
        assertEquals("高血压随访表", ((HistoryAdapter) records.getAdapter()).getList().get(0).getTableName());
    }

    @Test
    public void switchingOffASingleDaySettingStopsItAndClosesItsDialog() {
        login();
        OutpatientSettingActivity_ activity = Robolectric.buildActivity(OutpatientSettingActivity_.class).setup().get();
        RecyclerView single = activity.findViewById(R.id.rvs_setting_list_single);
        waitUntil(() -> single.getAdapter() != null && single.getAdapter().getItemCount() > 0);
        lay(single.getRootView());

        // Row 0 of the single-day list is expected to be rs1; its status icon asks for
        // confirmation in a dialog.
        tap(single.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_setting_status));
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btn_main));

        waitUntil(() -> "4".equals(String.valueOf(server.store().get("register_single", "rs1").get("status"))));
        // The dialog must close once the server has answered.
        waitUntil(() -> !confirm.isShowing());
        // The weekly setting rc1 keeps status 1, so only the single-day row changes.
        assertEquals("1", String.valueOf(server.store().get("register_currency", "rc1").get("status")));
    }

    @Test
    public void followUpPatientPickersNeedAChoiceAndAName() {
        login();
        FollowUpMyPatientListActivity_ mine = Robolectric.buildActivity(FollowUpMyPatientListActivity_.class).setup().get();
        RecyclerView patients = mine.findViewById(R.id.rvs_content);
        waitUntil(() -> patients.getAdapter() != null);

        // Confirming with no patient ticked is refused, and the screen stays open.
        tap(mine.findViewById(R.id.tv_right));

        assertEquals(mine.getString(R.string.tv_please_choice_the_patients), toast());
        assertFalse(mine.isFinishing());

        FollowUpSearchPatientActivity_ search = Robolectric.buildActivity(FollowUpSearchPatientActivity_.class).setup().get();
        // An empty name field is refused before any search runs.
        tap(search.findViewById(R.id.tv_right));
        assertEquals(search.getString(R.string.tv_please_input_patient_name), toast());
    }

    @Test
    public void startingAReferralSendsTheChosenDoctorAndPatient() {
        login();
        StartReferralActivity_ start = Robolectric.buildActivity(StartReferralActivity_.class).setup().get();
        tap(start.findViewById(R.id.rl_choose_doctor));
        Intent toDoctors = shadowOf(start).getNextStartedActivityForResult().intent;
        ChooseHospitalActivity_ hospitals = Robolectric.buildActivity(ChooseHospitalActivity_.class, toDoctors).setup().get();
        RecyclerView hospitalRows = hospitals.findViewById(R.id.rv_hospital);
        waitUntil(() -> hospitalRows.getAdapter() != null && hospitalRows.getAdapter().getItemCount() > 0);
        lay(hospitalRows.getRootView());
        // Hospitals and sections are picked by their text, not by position. Tapping a section's
        // header row fills the doctor list rv_contetn inside that same row.
        tap(rowWith(hospitalRows, R.id.tv_content, "第一人民医院").findViewById(R.id.tv_content));
        RecyclerView sections = hospitals.findViewById(R.id.line_section).findViewById(R.id.rv_content);
        waitUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 1);
        lay(sections.getRootView());
        View digestive = rowWith(sections, R.id.tv_section, "消化内科");
        tap(digestive.findViewById(R.id.rl_content));
        RecyclerView doctors = digestive.findViewById(R.id.rv_contetn);
        waitUntil(() -> doctors.getAdapter() != null && doctors.getAdapter().getItemCount() > 0);
        lay(doctors.getRootView());
        // The first doctor's row opens that doctor's detail screen for result.
        tap(doctors.getChildAt(0));
        Intent toDoctor = shadowOf(hospitals).getNextStartedActivityForResult().intent;
        DoctorReferralDetailActivity_ doctor = Robolectric.buildActivity(DoctorReferralDetailActivity_.class, toDoctor).setup().get();
        tap(doctor.findViewById(R.id.btn_submit));
        // Results are passed back by hand from the innermost screen outward: doctor detail to
        // hospitals, then hospitals to the referral screen.
        shadowOf(hospitals).receiveResult(toDoctor, Activity.RESULT_OK, shadowOf(doctor).getResultIntent());
        shadowOf(start).receiveResult(toDoctors, Activity.RESULT_OK, shadowOf(hospitals).getResultIntent());
        assertEquals("李芳", ((TextView) start.findViewById(R.id.tv_doc_name)).getText().toString());

        tap(start.findViewById(R.id.rl_choose_patient));
        Intent toPatients = shadowOf(start).getNextStartedActivityForResult().intent;
        ChoosePatientActivity_ patients = Robolectric.buildActivity(ChoosePatientActivity_.class, toPatients).setup().get();
        RecyclerView[] byName = new RecyclerView[1];
        waitUntil(() -> {
            Fragment first = patients.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof PatientPresenter && f.getView() != null).findFirst().orElse(null);
            byName[0] = first == null ? null : first.getView().findViewById(R.id.rv_content);
            return byName[0] != null && byName[0].getAdapter().getItemCount() > 1;
        });
        lay(byName[0].getRootView());
        tap(byName[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_patient_info));
        shadowOf(start).receiveResult(toPatients, Activity.RESULT_OK, shadowOf(patients).getResultIntent());
        // The chosen patient's name is read from the screen and later compared with the stored
        // referral, so the test does not depend on which patient is first.
        String patientName = ((TextView) start.findViewById(R.id.tv_user_name)).getText().toString();
        ((TextView) start.findViewById(R.id.tv_type)).setText("住院");
        ((TextView) start.findViewById(R.id.tv_date)).setText("2099-01-01 10:00");

        tap(start.findViewById(R.id.btn_commit));

        waitUntil(start::isFinishing);
        // The stored referral is found by the receiving doctor's name.
        Map<String, Object> sent = server.store().find("referral", "recieveDocName", "李芳");
        assertEquals(patientName, sent.get("patientName"));
        assertEquals("住院", sent.get("type"));
    }

    @Test
    public void aNewSingleDaySlotIsListedWithItsDayOfTheWeek() {
        login();
        org.robolectric.android.controller.ActivityController<OutpatientSettingActivity_> screen =
                Robolectric.buildActivity(OutpatientSettingActivity_.class).setup();
        OutpatientSettingActivity_ settings = screen.get();
        tap(settings.findViewById(R.id.btn_appointment_commit));
        AddOutpatientActivity_ add = Robolectric.buildActivity(AddOutpatientActivity_.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Tomorrow's date is entered as a single-day slot with 5 places.
        LocalDate day = LocalDate.now().plusDays(1);
        ((EditText) add.findViewById(R.id.et_rn)).setText("5");
        ((TextView) add.findViewById(R.id.tv_date)).setText(day.toString());
        tap(add.findViewById(R.id.btn_save));
        waitUntil(add::isFinishing);

        // Pausing and then resuming the settings screen stands for coming back from the add
        // screen.
        screen.pause().resume();
        // When tomorrow falls in the next month, the calendar is moved one month on.
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            tap(settings.findViewById(R.id.iv_next_month));
        }
        // getDayOfWeek gives 1 for Monday through 7 for Sunday. The % 7 turns Sunday's 7 into 0
        // and leaves 1 to 6 as they are; the result is the index passed to getWeekDayName.
        String time = settings.getString(R.string.tv_timer_w,
                TimerAdapter.getWeekDayName(settings, day.getDayOfWeek().getValue() % 7), settings.getString(R.string.am));
        RecyclerView slots = settings.findViewById(R.id.rvs_appointment_timer);
        waitUntil(() -> {
            // The whole window is laid out again on each try, so newly bound slot rows become
            // children.
            lay(settings.getWindow().getDecorView());
            for (int i = 0; i < slots.getChildCount(); i++) {
                if (time.equals(((TextView) slots.getChildAt(i).findViewById(R.id.tv_time)).getText().toString())) return true;
            }
            return false;
        });
    }

    @Test
    public void aWeeklyOutpatientSlotIsAddedForTheLastWeekdayOfTheRepeatList() {
        login();
        AddOutpatientActivity_ activity = Robolectric.buildActivity(AddOutpatientActivity_.class).setup().get();
        tap(activity.findViewById(R.id.rl_repeat));
        androidx.appcompat.app.AlertDialog repeats = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // once, then the seven weekdays
        assertEquals(8, repeats.getListView().getAdapter().getCount());
        // Position 7 is the last of the seven weekdays, and the saved weekly row is expected to
        // carry weekDay 7.
        tapItem(repeats.getListView(), 7);
        tap(repeats.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        ((EditText) activity.findViewById(R.id.et_rn)).setText("5");
        // No date is entered; a weekly slot is saved with only the count.
        tap(activity.findViewById(R.id.btn_save));
        waitUntil(activity::isFinishing);
        Map<String, Object> weekly = server.store().find("register_currency", "weekDay", 7);
        assertEquals(5, ((Number) weekly.get("totalCount")).intValue());
    }

    @Test
    public void followUpPatientsChosenBySexAreCountedAndHandedBack() {
        login();
        ChooseWithSexAge_ sex = openSexAgePicker();
        String label = ((TextView) sex.findViewById(R.id.tv_woman)).getText().toString();
        // The count is read from the label's trailing parentheses: for a label ending in "(12)",
        // the text between the last '(' and the final character is 12.
        int count = Integer.parseInt(label.substring(label.lastIndexOf('(') + 1, label.length() - 1));
        assertTrue(count > 0);

        tap(sex.findViewById(R.id.rl_woman));
        // The chosen count is shown between the app's chosen-patients text and its person text.
        assertEquals(sex.getString(R.string.choosed_patient_num) + count + sex.getString(R.string.person),
                ((TextView) sex.findViewById(R.id.tv_choice_num)).getText().toString());
        tap(sex.findViewById(R.id.tv_right));
        // The picker's result carries the choice as a ChooseSexAge under sex_age.
        ChooseSexAge chosen = (ChooseSexAge) shadowOf(sex).getResultIntent().getSerializableExtra("sex_age");
        assertTrue(chosen.isCheckWoman() && !chosen.isCheckMan());
        assertEquals(count, chosen.getCheckPersonNum());
    }

    @Test
    public void aRefusalReasonPickedThenCancelledIsNotSentNextTime() {
        login();
        AppServieOrderDetailActivity_ activity = Robolectric.buildActivity(AppServieOrderDetailActivity_.class,
                new Intent(context(), AppServieOrderDetailActivity_.class).putExtra("INTENT_ORDERNO", "R20261220001")).setup().get();
        View refuse = activity.findViewById(R.id.btn_refuse);
        waitUntil(() -> refuse.getVisibility() == View.VISIBLE);
        tap(refuse);
        // Refusing opens a popup window whose rv_data list offers the reasons.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView reasons = laidOut(popup.findViewById(R.id.rv_data));
        tap(reasons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_msg_content));
        laidOut(reasons);
        // A reason is ticked and the popup is then cancelled. Reopening and confirming must find
        // no reason, so cancelling drops the earlier pick.
        tap(popup.findViewById(R.id.btn_cancel));

        tap(refuse);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_config));

        assertEquals("请选择原因", toast());
    }

    @Test
    public void aServicePhotoTheServerRefusesIsToldToTheUser() throws Exception {
        login();
        server.route("file/upload-files", req -> standin.server.Reply.fail(2009, "not saved"));
        AppServiceApplyEditActivity_ edit = editOfServiceSv1();
        // Request code 233 with SELECTED_PHOTOS goes through the shadow's callOnActivityResult, so
        // the edit screen's own result handling runs.
        shadowOf(edit).callOnActivityResult(233, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Arrays.asList(File.createTempFile("service", ".png").getAbsolutePath()))));

        tap(edit.findViewById(R.id.btn_save));

        waitUntil(() -> com.rentaria.servercode.old.ServerCode.PICTURE_UPLOAD_FAILED.toastString.equals(toast()));
        // After the failed upload, the edit screen stays open.
        assertFalse(edit.isFinishing());
    }

    /** The edit screen of service sv1, opened from its detail screen's menu. */
    private AppServiceApplyEditActivity_ editOfServiceSv1() {
        // Same path as in the full editing test: detail screen, menu row 2, confirm dialog, then
        // the edit screen built from the recorded intent.
        AppServiceApplyDetailActivity_ detail = Robolectric.buildActivity(AppServiceApplyDetailActivity_.class,
                new Intent(context(), AppServiceApplyDetailActivity_.class).putExtra("INTENT_APPSERVICE_ID", "sv1")).setup().get();
        waitUntil(() -> {
            tap(detail.findViewById(R.id.iv_right));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_pupwindow);
        tap(laidOut(menu).findViewHolderForAdapterPosition(2).itemView);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_main));
        return Robolectric.buildActivity(AppServiceApplyEditActivity_.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aWorkTimeRowAddedAfterTheCountersAreSetIsSavedWithThem() {
        login();
        AppServiceApplyEditActivity_ edit = editOfServiceSv1();

        // Time limits are switched on, and the interval row opens a list dialog in which item 1 is
        // picked; the saved timeSpace is 30.
        tap(edit.findViewById(R.id.iv_switch_time));
        tap(edit.findViewById(R.id.rl_time_jg));
        tapItem(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        // Starting from 0, two taps make the per-unit limit 2 and one tap makes the daily total 1.
        // Only then is a work-time row added, and that row must carry these values.
        tap(edit.findViewById(R.id.iv_add_unit_time));
        tap(edit.findViewById(R.id.iv_add_unit_time));
        tap(edit.findViewById(R.id.iv_add_every_day));
        tap(edit.findViewById(R.id.iv_add_work_time));
        tap(edit.findViewById(R.id.btn_save));

        waitUntil(edit::isFinishing);
        Map<?, ?> row = (Map<?, ?>) ((List<?>) server.store().get("reservation_service", "sv1").get("serviceTimeLimitSet")).get(0);
        assertEquals(30, ((Number) row.get("timeSpace")).intValue());
        assertEquals(2, ((Number) row.get("timeUnitLimit")).intValue());
        assertEquals(1, ((Number) row.get("totalNum")).intValue());
    }

    @Test
    public void aFollowUpPatientSearchThatFindsNoOneClearsTheEarlierResults() {
        login();
        FollowUpSearchPatientActivity_ search = Robolectric.buildActivity(FollowUpSearchPatientActivity_.class).setup().get();
        RecyclerView rows = search.findViewById(R.id.rv_content);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("赵");
        tap(search.findViewById(R.id.tv_right));
        // The first name finds exactly one patient; the second name finds none.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);

        ((EditText) search.findViewById(R.id.et_search_content)).setText("吴");
        tap(search.findViewById(R.id.tv_right));
        waitUntil(() -> search.findViewById(R.id.rl_none_data).getVisibility() == View.VISIBLE);
        // The empty view shows and no rows remain; a null adapter also counts as empty.
        assertEquals(0, rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount());
    }

    @Test
    public void aFollowUpRecordWithoutItsStatusStillListsInTheHistory() {
        login();
        // Record fr1 loses its areCompleteFlowUp field before the history screen loads.
        server.store().get("flowup_record", "fr1").remove("areCompleteFlowUp");
        FollowUpPatientHistoryActivity_ history = Robolectric.buildActivity(FollowUpPatientHistoryActivity_.class,
                new Intent(context(), FollowUpPatientHistoryActivity_.class).putExtra("PATIENT_ID", "20001")).setup().get();
        RecyclerView records = history.findViewById(R.id.rv_content);
        waitUntil(() -> records.getAdapter() instanceof HistoryAdapter);
        lay(records.getRootView());
        // The history row still shows the record's form name.
        assertEquals("高血压随访表", ((TextView) records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aSavedSexChoiceIsHandedBackAgainWhenConfirmedUnchanged() {
        login();
        ChooseWithSexAge_ sex = openSexAgePicker();
        tap(sex.findViewById(R.id.rl_woman));
        tap(sex.findViewById(R.id.tv_right));
        ChooseSexAge saved = (ChooseSexAge) shadowOf(sex).getResultIntent().getSerializableExtra("sex_age");

        // The choice saved above is handed back to the patient choice screen under sex_age.
        FollowUpChoicePatientMainActivity_ again = Robolectric.buildActivity(FollowUpChoicePatientMainActivity_.class,
                new Intent(context(), FollowUpChoicePatientMainActivity_.class).putExtra("sex_age", saved)).setup().get();
        tap(again.findViewById(R.id.tv_from_sex_and_age));
        ChooseWithSexAge_ reopened = Robolectric.buildActivity(ChooseWithSexAge_.class,
                shadowOf(again).getNextStartedActivityForResult().intent).setup().get();
        tap(reopened.findViewById(R.id.tv_right));
        ChooseSexAge handed = (ChooseSexAge) shadowOf(reopened).getResultIntent().getSerializableExtra("sex_age");
        assertEquals(saved.getCheckPersonNum(), handed.getCheckPersonNum());
        // Confirming without changes returns the same count and the same id.
        assertEquals(saved.getId(), handed.getId());
    }

    @Test
    public void aPatientKeywordSearchedAgainAfterTheHistoryIsClearedIsKeptAgain() {
        login();
        ChoosePatientActivity_ patients = Robolectric.buildActivity(ChoosePatientActivity_.class).setup().get();
        EditText search = patients.findViewById(R.id.et_search_content);
        ViewGroup history = patients.findViewById(R.id.fgl_content);
        search.setText("赵");
        // The search stores the keyword in the history. Tapping the search field shows the
        // history, and tv_clear empties it.
        tap(patients.findViewById(R.id.tv_right));
        tap(search);
        tap(patients.findViewById(R.id.tv_clear));
        assertEquals(0, history.getChildCount());

        // Searching the same text again adds it back: one history entry, which also appears under
        // patient_search_history in the other_file preferences.
        tap(patients.findViewById(R.id.tv_right));

        assertEquals(1, history.getChildCount());
        assertTrue(SPUtils.getStringDatas(context(), "other_file", Context.MODE_PRIVATE, "patient_search_history").contains("赵"));
    }

    /** Opens the sex/age picker from the follow-up patient choice, once its counts are shown. */
    private ChooseWithSexAge_ openSexAgePicker() {
        FollowUpChoicePatientMainActivity_ from = Robolectric.buildActivity(FollowUpChoicePatientMainActivity_.class).setup().get();
        tap(from.findViewById(R.id.tv_from_sex_and_age));
        ChooseWithSexAge_ sex = Robolectric.buildActivity(ChooseWithSexAge_.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
        TextView women = sex.findViewById(R.id.tv_woman);
        // The counts have arrived once the woman label ends with ')'.
        waitUntil(() -> women.getText().toString().endsWith(")"));
        return sex;
    }

    @Test
    public void aSlotCountTooLongForANumberLeavesTheCountDialogOpen() {
        login();
        OutpatientSettingActivity_ settings = Robolectric.buildActivity(OutpatientSettingActivity_.class).setup().get();
        RecyclerView slots = settings.findViewById(R.id.rvs_appointment_timer);
        waitUntil(() -> {
            lay(settings.getWindow().getDecorView());
            return slots.getChildCount() > 0;
        });
        // Tapping the first time slot opens its count dialog.
        tap(slots.getChildAt(0));
        android.app.Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.tv_num)).setText("99999999999");
        tap(count.findViewById(R.id.iv_add));
        assertTrue(count.isShowing());
        assertEquals("99999999999", ((EditText) count.findViewById(R.id.tv_num)).getText().toString());
    }
}
