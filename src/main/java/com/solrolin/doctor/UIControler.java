/*
 * Turns screen requests into explicit intents from one context held for the object's life. Every
 * jump method but jumpToLoginActivity hands a screen class and an optional bundle to one of two
 * helpers. open starts the screen as a plain new screen. openForResult starts it on an activity,
 * so the screen's result returns to that activity's onActivityResult under the given request code.
 * jumpToLoginActivity builds its own intent so that it can clear the task. The result forms need
 * the stored context to be an Activity, while the plain forms work from any context.
 */
package com.solrolin.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrolin.doctor.ui.causemanagement.AddCauseActivityV2;
import com.solrolin.doctor.ui.causemanagement.CauseDetailActivityV2;
import com.solrolin.doctor.ui.doctor.DoctorInformationActivity;
import com.solrolin.doctor.ui.doctor.DoctorRecommendActivity;
import com.solrolin.doctor.ui.doctor.DoctorRecommendHistoryActivity;
import com.solrolin.doctor.ui.doctor.DoctorSetOutpatientActivity;
import com.solrolin.doctor.ui.doctor.MainActivity;
import com.solrolin.doctor.ui.doctor.MainSelectTimeActivity;
import com.solrolin.doctor.ui.doctor.MyCenterComplainActivity;
import com.solrolin.doctor.ui.doctor.MyCenterIntroActivity;
import com.solrolin.doctor.ui.doctor.MyQuestionActivity;
import com.solrolin.doctor.ui.doctor.QuestionInformationActivity;
import com.solrolin.doctor.ui.doctor.RegisterInfoActivity;
import com.solrolin.doctor.ui.doctorv2.CommentListActivity;
import com.solrolin.doctor.ui.doctorv2.DoctorInfoActivityV2;
import com.solrolin.doctor.ui.doctorv2.DoctorRelationActivity;
import com.solrolin.doctor.ui.doctorv2.IllnessCheckedActivityV2;
import com.solrolin.doctor.ui.doctorv2.MyQuestionActivityV2;
import com.solrolin.doctor.ui.doctorv2.SettingActivity;
import com.solrolin.doctor.ui.login.ResetPwdActivity_;
import com.solrolin.doctor.ui.loginmvp.view.activity.LoginActivity_;
import com.solrolin.doctor.ui.loginv2.MyCenterIntroActivityV2;
import com.solrolin.doctor.ui.loginv2.PerfectInfoActivity;
import com.solrolin.doctor.ui.loginv2.RegisterActivityV2;
import com.solrolin.doctor.ui.loginv2.SelectHospitalOrDepartmentActivity;
import com.solrolin.doctor.ui.loginv2.SelectIllnessActivity;
import com.solrolin.doctor.ui.loginv2.ToExamineActivity;
import com.solrolin.doctor.ui.outpatientsetting.ChangeOutpatientActivity;
import com.solrolin.doctor.ui.patient.PatientInfoActivity;
import com.solrolin.doctor.ui.patient.PatientMainActivity;
import com.solrolin.doctor.ui.patientv2.view.activity.HealthTestActivity_;
import com.solrolin.doctor.ui.personalquestionv2.PersonalQuestionActivityV2_;
import com.solrolin.doctor.ui.personalquestionv2.QuestionInforActivity_;
import com.solrolin.doctor.ui.user.ImageLookActivity;
import com.solrolin.doctor.ui.user.doctorhistory.DoctorHistoryInformationActivity;
import com.solrolin.doctor.ui.user.doctorhistory.DoctorHistoryListActivity;
import com.solrolin.doctor.ui.user.evaluate.UserEvaluateActivity;
import com.solrolin.doctor.ui.user.healthdata.HealthDataInfoActivity;
import com.solrolin.doctor.ui.visits.AppointmentDetailActivityV2;
import com.solrolin.doctor.ui.visits.VisitsListActivity;

/**
 * Screen navigation of the older (Volley) screens: each jumpTo* opens its screen with the caller's
 * bundle as the intent extras; the *ForResult forms start it for a result on the calling activity.
 */
public class UIControler {

    /**
     * Held for the object's life and used for every intent; when it is an activity, screens open
     * in its task, otherwise in a new one.
     */
    protected final Context context;

    public UIControler(Context context) {
        this.context = context;
    }

    /** Starts the screen with the bundle as extras (a context that is no activity gets a new task). */
    protected void open(Class<?> screen, Bundle bundle) {
        // An explicit intent: the class alone picks the screen, so no intent filter is involved.
        Intent intent = new Intent(context, screen);
        // A null bundle just leaves the intent without extras, and the opened screen then finds
        // none of its keys.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The platform rejects starting an activity from a non-activity context (for example the
        // application context) without FLAG_ACTIVITY_NEW_TASK, so the flag is added only then;
        // from an activity the new screen stacks above the caller.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts the screen for a result on the given activity (or on this context's activity). */
    protected static void openForResult(Activity activity, Class<?> screen, Bundle bundle, int requestCode) {
        // The result goes back to this activity, not to the stored context, so a caller holding
        // any context can still get a result by passing its activity.
        Intent intent = new Intent(activity, screen);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // requestCode is handed over unchanged, and the caller matches it in onActivityResult to
        // tell which screen answered; a negative code makes this a plain start with no result.
        activity.startActivityForResult(intent, requestCode);
    }

    protected void openForResult(Class<?> screen, Bundle bundle, int requestCode) {
        // The cast needs the stored context to be an Activity; with an application or service
        // context it throws ClassCastException before anything starts.
        openForResult((Activity) context, screen, bundle, requestCode);
    }

    public void jumpToLoginActivity() {
        // Built by hand instead of through open, because it needs its own flags.
        Intent intent = new Intent(context, LoginActivity_.class);
        // NEW_TASK with CLEAR_TASK empties the task before login starts, so login becomes its root
        // and Back leaves the app instead of returning to the screens opened before.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void jumpToMainActivity() {
        // No extras and no flags beyond open's, so from an activity the caller stays below main in
        // the back stack.
        open(MainActivity.class, null);
    }

    public void jumpToAddCaseActivityV2(Bundle bundle) {
        open(AddCauseActivityV2.class, bundle);
    }

    public void jumpToCaseDetailActivityV2(Bundle bundle) {
        open(CauseDetailActivityV2.class, bundle);
    }

    public void jumpToAppointmentDetailActivityV2(Bundle bundle) {
        open(AppointmentDetailActivityV2.class, bundle);
    }

    public void jumpToChangeOutPatientActivity(Bundle bundle) {
        open(ChangeOutpatientActivity.class, bundle);
    }

    public void jumpToCommentListActivity() {
        open(CommentListActivity.class, null);
    }

    public void jumpToDoctorRecommendActivity(Bundle bundle) {
        open(DoctorRecommendActivity.class, bundle);
    }

    public void jumpToDoctorRecommendHistoryActivity(Bundle bundle) {
        open(DoctorRecommendHistoryActivity.class, bundle);
    }

    public void jumpToDoctorRelationActivity() {
        open(DoctorRelationActivity.class, null);
    }

    /**
     * Same screen as the plain overload, but started for a result on the stored context, which
     * must then be an activity; the bundle may be null.
     */
    public void jumpToDoctorRelationActivity(Bundle bundle, int requestCode) {
        openForResult(DoctorRelationActivity.class, bundle, requestCode);
    }

    public void jumpToDoctorSetOutpatientActivity() {
        open(DoctorSetOutpatientActivity.class, null);
    }

    /**
     * Sends no extras; whatever the screen sets as its result arrives under requestCode.
     */
    public void jumpToIllnessCheckedActivityV2(int requestCode) {
        openForResult(IllnessCheckedActivityV2.class, null, requestCode);
    }

    /**
     * Started for a result, so unlike the plain jumps the caller learns when the image screen
     * closes and what it returned.
     */
    public void jumpToImageLookActivity(Bundle bundle, int requestCode) {
        openForResult(ImageLookActivity.class, bundle, requestCode);
    }

    public void jumpToIntroActivity() {
        open(MyCenterIntroActivity.class, null);
    }

    /**
     * Unlike jumpToIntroActivity, which opens another screen with a plain start, this one waits
     * for a result.
     */
    public void jumpToIntroActivityV2(int requestCode) {
        openForResult(MyCenterIntroActivityV2.class, null, requestCode);
    }

    public void jumpToMainSelectTimeActivity(Bundle bundle, int requestCode) {
        openForResult(MainSelectTimeActivity.class, bundle, requestCode);
    }

    public void jumpToMyCenterComplainActivity() {
        open(MyCenterComplainActivity.class, null);
    }

    public void jumpToMyCenterInfoActivity() {
        open(DoctorInfoActivityV2.class, null);
    }

    public void jumpToMyQuestionActivityV2() {
        open(MyQuestionActivityV2.class, null);
    }

    public void jumpToPaintHealthDataInfoActivity(Bundle bundle) {
        open(HealthDataInfoActivity.class, bundle);
    }

    public void jumpToPatientInfoActivity(Bundle bundle) {
        open(PatientInfoActivity.class, bundle);
    }

    public void jumpToPatientMainActivity() {
        open(PatientMainActivity.class, null);
    }

    public void jumpToPerfectInfoActivity(Bundle bundle) {
        open(PerfectInfoActivity.class, bundle);
    }

    public void jumpToPersonalQuestionActivity() {
        open(PersonalQuestionActivityV2_.class, null);
    }

    public void jumpToQuestionInforActivity(Context from, Bundle bundle) {
        open(QuestionInforActivity_.class, bundle);
    }

    public void jumpToQuestionInformationActivity(Bundle bundle) {
        open(QuestionInformationActivity.class, bundle);
    }

    public void jumpToQuestionListActivity() {
        open(MyQuestionActivity.class, null);
    }

    public void jumpToRegisterActivity() {
        open(RegisterActivityV2.class, null);
    }

    public void jumpToRegisterInfoActivity(Bundle bundle) {
        open(RegisterInfoActivity.class, bundle);
    }

    public void jumpToResetPwdActivity() {
        open(ResetPwdActivity_.class, null);
    }

    /**
     * The bundle goes as extras, and the screen's result comes back under requestCode.
     */
    public void jumpToSelectHospitalOrDepartmentActivity(Bundle bundle, int requestCode) {
        openForResult(SelectHospitalOrDepartmentActivity.class, bundle, requestCode);
    }

    public void jumpToSelectIllnessActivity(int requestCode) {
        openForResult(SelectIllnessActivity.class, null, requestCode);
    }

    public void jumpToSettingActivity() {
        open(SettingActivity.class, null);
    }

    public void jumpToToExamineActivity(Bundle bundle) {
        open(ToExamineActivity.class, bundle);
    }

    public void jumpToUserDoctorHistoryActivity(Bundle bundle) {
        open(DoctorHistoryListActivity.class, bundle);
    }

    public void jumpToUserDoctorHistoryInformationActivity(Bundle bundle) {
        open(DoctorHistoryInformationActivity.class, bundle);
    }

    public void jumpToUserEvaluateActivity(Bundle bundle) {
        open(UserEvaluateActivity.class, bundle);
    }

    public void jumpToVisitsListActivity(Bundle bundle) {
        open(VisitsListActivity.class, bundle);
    }

    /** A web page: "web_title" and "web_url" in the bundle. */
    public void jumpToWebActivity(Bundle bundle) {
        // Only open's null check applies, so the screen still starts even if the bundle lacks
        // those keys.
        open(HealthTestActivity_.class, bundle);
    }

    public void toDoctorInformationActivity(Bundle bundle) {
        // Named to* rather than jumpTo*, yet it works the same way through open.
        open(DoctorInformationActivity.class, bundle);
    }
}
