/*
 * Sends each navigation request to one fixed screen class, and many method names lead to the same
 * screen. The static forms wrap the given context in a short-lived router through start and call
 * the inherited open. The instance forms call open or openForResult on the context passed up by
 * the constructor. For-result forms either take the activity as an argument or cast a context to
 * Activity, so they need an activity behind it. The last methods skip open and build their own
 * intent to set task flags, return a result or reach the system settings.
 */
package com.solrolin.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;

import com.solrolin.doctor.ui.VideoFullScreenActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceApplyActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceApplyDetailActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceApplyEditActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceChoiceActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceCommentActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceEditWorkTimeActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceIMActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceMainActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServicePatientRemindActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceSelectDateActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServieOrderDetailActivity_;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.AddCaseActivityMvp_;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.CaseDetailActivityMvp_;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.CaseListActivityMvp_;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.ImageBrowseActivtiy_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMAddFriendActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMAddOrSelectFriendMainActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMAddOrSelectFriendMainActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMChoiceSharePatentActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMDoctorInfoActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMFriendActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMFriendWaitAgreeActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMMyTeamListActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMTeamCreateActivity_;
import com.solrolin.doctor.ui.drug.view.activity.DrugInfoActivity_;
import com.solrolin.doctor.ui.ecg.view.ECGDetailFullScreenActivity_;
import com.solrolin.doctor.ui.ecg.view.ECGForwardSettingActivity_;
import com.solrolin.doctor.ui.ecg.view.ECGPatientAllHistoryActivity_;
import com.solrolin.doctor.ui.ecg.view.ECGPatientRecordListActivity_;
import com.solrolin.doctor.ui.ecg.view.ECGQuickRespTemplateListActivity_;
import com.solrolin.doctor.ui.ecg.view.ECGRecordDetailActivity_;
import com.solrolin.doctor.ui.ecg.view.ECGSelectDocActivity_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDocServiceDetailActivity_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorAddActivityMvp_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorAddDocActivityMvp_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorInviteActivityMvp_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorMainActivityMvp_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorWebActivity_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyProtocolActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQAdviceOrderActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQAdviceRecodeActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQDetailActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQDrugInfoActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQMessageListActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQSeachDrugActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQSendDrugActivity_;
import com.solrolin.doctor.ui.followupservice.view.activity.ChooseWithSexAge_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpAddActivity_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpChoicePatientMainActivity_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpDiseaseListActivity_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpFormListActivity_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpListActivity_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpMainActivityMvp_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpMyPatientListActivity_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpPatientHistoryActivity_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpPatientInfoActivity_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpSearchPatientActivity_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpWebActivity_;
import com.solrolin.doctor.ui.healthdata.view.activity.HealthDataAddDataActivity_;
import com.solrolin.doctor.ui.healthdata.view.activity.HealthDataInfoActivity_;
import com.solrolin.doctor.ui.healthdata.view.activity.HealthEditingActivity_;
import com.solrolin.doctor.ui.healthdata.view.activity.HealthFullScreenTableActivity_;
import com.solrolin.doctor.ui.healthdiary.view.activity.HealthDiaryActivityMvp_;
import com.solrolin.doctor.ui.healthdiary.view.activity.HealthDiaryDetailActivityMvp_;
import com.solrolin.doctor.ui.healthdiary.view.activity.SearchHealthDiaryActivityMvp_;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp_;
import com.solrolin.doctor.ui.homemvp.view.activity.WebAddPatientActivity_;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.DiscussionListActivity_;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.IMCreateIllnessTeamActivity_;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.SectionEditActivity_;
import com.solrolin.doctor.ui.learning.view.activity.LearningCreatActivityMvp_;
import com.solrolin.doctor.ui.learning.view.activity.LearningDetailActivity_;
import com.solrolin.doctor.ui.learning.view.activity.LearningDetailFullActivity_;
import com.solrolin.doctor.ui.learning.view.activity.LearningFansAndFollowActivity;
import com.solrolin.doctor.ui.learning.view.activity.LearningSearchActivity_;
import com.solrolin.doctor.ui.learning.view.activity.LearningShareCaseActivityMvp_;
import com.solrolin.doctor.ui.learning.view.activity.MeetingDetailActivity_;
import com.solrolin.doctor.ui.learning.view.activity.SignUpActivity_;
import com.solrolin.doctor.ui.learning.view.activitypersonal.CommentActivity_;
import com.solrolin.doctor.ui.learning.view.activitypersonal.MyScholarshipActivity_;
import com.solrolin.doctor.ui.learning.view.activitypersonal.OtherLearningActivity_;
import com.solrolin.doctor.ui.learning.view.activitypersonal.ReadHistoryActivity_;
import com.solrolin.doctor.ui.loginmvp.view.activity.ChoiceCityActivity_;
import com.solrolin.doctor.ui.loginmvp.view.activity.IllnessCheckedActivityV3_;
import com.solrolin.doctor.ui.loginmvp.view.activity.LoginActivity_;
import com.solrolin.doctor.ui.loginmvp.view.activity.MyCenterIntroActivityV2_;
import com.solrolin.doctor.ui.loginmvp.view.activity.PerfectInfoActivityMvp_;
import com.solrolin.doctor.ui.loginmvp.view.activity.RegisterActivityMvpV2_;
import com.solrolin.doctor.ui.loginmvp.view.activity.ResetPwdActivityMvpV2_;
import com.solrolin.doctor.ui.loginmvp.view.activity.SectionSelectActivityMvp_;
import com.solrolin.doctor.ui.loginmvp.view.activity.SelectHospitalOrDepartmentActivityV3_;
import com.solrolin.doctor.ui.loginmvp.view.activity.SelectRecommendDoctorActivityMvp_;
import com.solrolin.doctor.ui.loginmvp.view.activity.SetPwdActivityV2_;
import com.solrolin.doctor.ui.loginmvp.view.activity.ToExamineActivityV4_;
import com.solrolin.doctor.ui.maintain.MaintainActivity_;
import com.solrolin.doctor.ui.messagemvp.view.activity.MsgDetailListActivityMvp_;
import com.solrolin.doctor.ui.messagemvp.view.activity.MsgListActivityMvp_;
import com.solrolin.doctor.ui.mymvp.view.activity.AccountDetailActivityMvp_;
import com.solrolin.doctor.ui.mymvp.view.activity.BillDetailActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.BindBankCardActivityMvp_;
import com.solrolin.doctor.ui.mymvp.view.activity.ChoiceBankAddressActivityMvp_;
import com.solrolin.doctor.ui.mymvp.view.activity.ChooseActivityMvp_;
import com.solrolin.doctor.ui.mymvp.view.activity.ChooseBankCardActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.ChooseResultActivityMvp_;
import com.solrolin.doctor.ui.mymvp.view.activity.CommentListActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.ExchangeActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.ExchangeRuleActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.GoodAtOperationActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.InvitedDoctorActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.MyCenterComplainActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.MyVisitActivityMvp_;
import com.solrolin.doctor.ui.mymvp.view.activity.SecretSettingActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.SettingActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.TransferSettingActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.TransferSettingSetRequireActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.WithdrawActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.WithdrawDetailActivity_;
import com.solrolin.doctor.ui.outpatientsettingmvp.view.activity.AddOutpatientActivity_;
import com.solrolin.doctor.ui.outpatientsettingmvp.view.activity.OutpatientSettingActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.ACSAddPatientActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.ACSManagerActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.AddAssistCheckActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.AddAttackInfoActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.AddFirstInfoActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.AddFollowUpActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.AddPrimaryDiagnoseActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.AddRiskEvaluationActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.DAPListActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.FollowUpTableWebActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.HealthTestActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.HospToolActivityV2_;
import com.solrolin.doctor.ui.patientv2.view.activity.MyCodeActivityV2_;
import com.solrolin.doctor.ui.patientv2.view.activity.OperationInfoActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientActivityV2_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientAddCaseActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientAddDrugActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientCaseListActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientDoctorRecordActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientInfoActivityV2_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientSearchActivityV2_;
import com.solrolin.doctor.ui.patientv2.view.activity.ScanneringActivityV2_;
import com.solrolin.doctor.ui.paymvp.view.activity.PayActivityMvp_;
import com.solrolin.doctor.ui.paymvp.view.activity.ReChargeActivityMvp_;
import com.solrolin.doctor.ui.photo.PhotoMainActivity_;
import com.solrolin.doctor.ui.question_im.im.activity.QuestionIMMainActivity_;
import com.solrolin.doctor.ui.question_im.view.activity.QuestionDetailActivity_;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionDetailActivityMvp_;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionMainActivityMvpV2_;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionMainActivityMvp_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.ChooseHospitalActivity_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.ChoosePatientActivity_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.DoctorReferralDetailActivity_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.ReferralDetailActivity_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.ReferralFailActivity_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.ReferralServiceActivity_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.StartReferralActivity_;
import com.solrolin.doctor.ui.visits.view.activity.AppointmentDetailActivityV2_;
import com.solrolin.doctor.ui.visits.view.activity.VisitsListActivity_;

/**
 * Screen navigation of the live screens. The static methods open a screen from any context; an
 * instance (the screens' uiControler) opens them from its own context. The bundle travels as the
 * intent extras; the *ForResult forms start the screen for a result on the calling activity.
 */
public class AppRouter extends UIControler {

    /**
     * The context goes to UIControler and is read below as context. Methods that cast it to
     * Activity throw ClassCastException if the router was built from an application or service
     * context.
     */
    public AppRouter(Context context) {
        super(context);
    }

    /**
     * Each static call builds a new router around the caller's context, so nothing carries over
     * between static calls. The static forms behave like the instance open on that context.
     */
    private static void start(Context context, Class<?> screen, Bundle bundle) {
        new AppRouter(context).open(screen, bundle);
    }

    public static void startMain(Context context, Bundle bundle) {
        start(context, HomeActivityMvp_.class, bundle);
    }

    /**
     * Same screen as startMain. Unlike the instance toMainActivity(), which passes no extras, this
     * static form takes a bundle.
     */
    public static void toMainActivity(Context context, Bundle bundle) {
        start(context, HomeActivityMvp_.class, bundle);
    }

    public static void startAddCase(Context context, Bundle bundle) {
        start(context, AddCaseActivityMvp_.class, bundle);
    }

    public static void startCaseDetail(Context context, Bundle bundle) {
        start(context, CaseDetailActivityMvp_.class, bundle);
    }

    /**
     * startCaseDetail, openCaseDetail and toCaseDetail all reach CaseDetailActivityMvp_ with the
     * caller's bundle, so any of the three can be changed without affecting the others' target.
     */
    public static void openCaseDetail(Context context, Bundle bundle) {
        start(context, CaseDetailActivityMvp_.class, bundle);
    }

    public static void toCaseDetail(Context context, Bundle bundle) {
        start(context, CaseDetailActivityMvp_.class, bundle);
    }

    /**
     * Seven static names open ImageBrowseActivtiy_. The instance goImagePreview(Bundle, ImageView)
     * opens PhotoMainActivity_ instead, so the static and instance preview calls reach different
     * viewers.
     */
    public static void openImagePreview(Context context, Bundle bundle) {
        start(context, ImageBrowseActivtiy_.class, bundle);
    }

    public static void openImageBrowse(Context context, Bundle bundle) {
        start(context, ImageBrowseActivtiy_.class, bundle);
    }

    public static void openImageBrowser(Context context, Bundle bundle) {
        start(context, ImageBrowseActivtiy_.class, bundle);
    }

    public static void startImagePreview(Context context, Bundle bundle) {
        start(context, ImageBrowseActivtiy_.class, bundle);
    }

    public static void showImagePreview(Context context, Bundle bundle) {
        start(context, ImageBrowseActivtiy_.class, bundle);
    }

    public static void toImagePreview(Context context, Bundle bundle) {
        start(context, ImageBrowseActivtiy_.class, bundle);
    }

    public static void goImagePreview(Context context, Bundle bundle) {
        start(context, ImageBrowseActivtiy_.class, bundle);
    }

    /**
     * goQuotaDetail and goSeeAllData both open the full-screen table, so the bundle is the only
     * input that can tell the two requests apart.
     */
    public static void goQuotaDetail(Context context, Bundle bundle) {
        start(context, HealthFullScreenTableActivity_.class, bundle);
    }

    public static void goSeeAllData(Context context, Bundle bundle) {
        start(context, HealthFullScreenTableActivity_.class, bundle);
    }

    public static void goAddData(Context context, Bundle bundle) {
        start(context, HealthDataAddDataActivity_.class, bundle);
    }

    public static void goModifyTable(Context context, Bundle bundle) {
        start(context, HealthEditingActivity_.class, bundle);
    }

    /**
     * Same target as goModifyTable.
     */
    public static void startHealthEditing(Context context, Bundle bundle) {
        start(context, HealthEditingActivity_.class, bundle);
    }

    public static void toSkinApp(Context context, Bundle bundle) {
        start(context, HealthDataInfoActivity_.class, bundle);
    }

    public static void toHealthFile(Context context, Bundle bundle) {
        start(context, HealthDiaryActivityMvp_.class, bundle);
    }

    /**
     * Despite the name, this reaches the health-diary search screen, not a profile screen; the
     * profile screens are MyScholarshipActivity_ and OtherLearningActivity_.
     */
    public static void openUserPage(Context context, Bundle bundle) {
        start(context, SearchHealthDiaryActivityMvp_.class, bundle);
    }

    public static void toHealthDiaryDetail(Context context, Bundle bundle) {
        start(context, HealthDiaryDetailActivityMvp_.class, bundle);
    }

    /**
     * toMyProfile, openOwnProfile, gotoMyHomePage, openMyHomepage and toMyLearning all open
     * MyScholarshipActivity_. Another user's page goes through the instance methods that open
     * OtherLearningActivity_.
     */
    public static void toMyProfile(Context context, Bundle bundle) {
        start(context, MyScholarshipActivity_.class, bundle);
    }

    public static void openOwnProfile(Context context, Bundle bundle) {
        start(context, MyScholarshipActivity_.class, bundle);
    }

    public static void gotoMyHomePage(Context context, Bundle bundle) {
        start(context, MyScholarshipActivity_.class, bundle);
    }

    public static void openMyHomepage(Context context, Bundle bundle) {
        start(context, MyScholarshipActivity_.class, bundle);
    }

    public static void toMyLearning(Context context, Bundle bundle) {
        start(context, MyScholarshipActivity_.class, bundle);
    }

    public static void toCommunity(Context context, Bundle bundle) {
        start(context, LearningShareCaseActivityMvp_.class, bundle);
    }

    public static void toSearch(Context context, Bundle bundle) {
        start(context, LearningSearchActivity_.class, bundle);
    }

    /**
     * Same target as toSearch, so a search request and a result request differ only by the bundle.
     */
    public static void openSearchResult(Context context, Bundle bundle) {
        start(context, LearningSearchActivity_.class, bundle);
    }

    public static void openMeetingDetail(Context context, Bundle bundle) {
        start(context, MeetingDetailActivity_.class, bundle);
    }

    public static void toMeetingDetail(Context context, Bundle bundle) {
        start(context, MeetingDetailActivity_.class, bundle);
    }

    public static void openReadingHistory(Context context, Bundle bundle) {
        start(context, ReadHistoryActivity_.class, bundle);
    }

    /**
     * This target has no trailing underscore, unlike every other screen class this router opens.
     * Keep the exact class when editing, since a near name is a different class.
     */
    public static void openFollowList(Context context, Bundle bundle) {
        start(context, LearningFansAndFollowActivity.class, bundle);
    }

    public static void toFansAndFollowList(Context context, Bundle bundle) {
        start(context, LearningFansAndFollowActivity.class, bundle);
    }

    /**
     * The instance home and login routes pass a null bundle, so the screen starts with no extras.
     */
    public void toMainActivity() {
        open(HomeActivityMvp_.class, null);
    }

    public void goToMain() {
        open(HomeActivityMvp_.class, null);
    }

    /**
     * Opens login as an ordinary screen with no task flags; navigateToLogin instead clears the
     * task so the back stack is gone.
     */
    public void toLoginActivity() {
        open(LoginActivity_.class, null);
    }

    public void toRegister() {
        open(RegisterActivityMvpV2_.class, null);
    }

    /**
     * Same as toRegister.
     */
    public void startRegister() {
        open(RegisterActivityMvpV2_.class, null);
    }

    public void toResetPwd(Bundle bundle) {
        open(ResetPwdActivityMvpV2_.class, bundle);
    }

    public void toRegisterNext(Bundle bundle) {
        open(PerfectInfoActivityMvp_.class, bundle);
    }

    public void goCompleteInfo(Bundle bundle) {
        open(PerfectInfoActivityMvp_.class, bundle);
    }

    public void goPersonalData(Bundle bundle) {
        open(PerfectInfoActivityMvp_.class, bundle);
    }

    public void toDoctorInfo(Bundle bundle) {
        open(PerfectInfoActivityMvp_.class, bundle);
    }

    /**
     * toWebActivity, toWebView and openHealthTool reach HealthTestActivity_. Other web-named
     * methods (openWebPage, openWebView, gotoWebActivity) reach different screens.
     */
    public void toWebActivity(Bundle bundle) {
        open(HealthTestActivity_.class, bundle);
    }

    public void toWebView(Bundle bundle) {
        open(HealthTestActivity_.class, bundle);
    }

    public void openHealthTool(Bundle bundle) {
        open(HealthTestActivity_.class, bundle);
    }

    /**
     * Casts the router's own context, so the router must have been built from an activity. The
     * result comes back to that activity under requestCode.
     */
    public void toPersonalIntro(int requestCode, Bundle bundle) {
        openForResult((Activity) context, MyCenterIntroActivityV2_.class, bundle, requestCode);
    }

    /**
     * Takes the activity explicitly, so this works whatever context the router holds; no extras
     * are sent.
     */
    public void toChooseSection(Activity activity, int requestCode) {
        openForResult(activity, SectionSelectActivityMvp_.class, null, requestCode);
    }

    public void openDepartmentSelect(Activity activity, int requestCode) {
        openForResult(activity, SectionSelectActivityMvp_.class, null, requestCode);
    }

    /**
     * Same target as openHospitalSelect. Both cast the router's context to Activity for the
     * result.
     */
    public void toChooseHospital(Bundle bundle, int requestCode) {
        openForResult((Activity) context, SelectHospitalOrDepartmentActivityV3_.class, bundle, requestCode);
    }

    public void openHospitalSelect(Bundle bundle, int requestCode) {
        openForResult((Activity) context, SelectHospitalOrDepartmentActivityV3_.class, bundle, requestCode);
    }

    /**
     * The result comes from IllnessCheckedActivityV3_ under requestCode, back on the router's
     * activity.
     */
    public void toGoodAt(Bundle bundle, int requestCode) {
        openForResult((Activity) context, IllnessCheckedActivityV3_.class, bundle, requestCode);
    }

    /**
     * Casts the from argument rather than the router's context, so from must be an activity even
     * when the router's context is one.
     */
    public void toRecommendDoctor(Context from, int requestCode) {
        openForResult((Activity) from, SelectRecommendDoctorActivityMvp_.class, null, requestCode);
    }

    /**
     * goAuthentic, openAuthentication and toAuthentication reach the same examine screen.
     */
    public void goAuthentic(Bundle bundle) {
        open(ToExamineActivityV4_.class, bundle);
    }

    public void openAuthentication(Bundle bundle) {
        open(ToExamineActivityV4_.class, bundle);
    }

    public void toAuthentication(Bundle bundle) {
        open(ToExamineActivityV4_.class, bundle);
    }

    /**
     * This and toQuestionList open the V2 question screen. toConsultationActivity opens the older
     * QuestionMainActivityMvp_, which is a separate class.
     */
    public void toQuestionListActivity() {
        open(QuestionMainActivityMvpV2_.class, null);
    }

    public void toConsultationActivity(Bundle bundle) {
        open(QuestionMainActivityMvp_.class, bundle);
    }

    public void toQuestionList(Bundle bundle) {
        open(QuestionMainActivityMvpV2_.class, bundle);
    }

    /**
     * Same target as toQuestionDetail. openQuestionInfo opens the similarly named
     * QuestionDetailActivity_ from another package.
     */
    public void openQuestionDetail(Bundle bundle) {
        open(QuestionDetailActivityMvp_.class, bundle);
    }

    public void toQuestionDetail(Bundle bundle) {
        open(QuestionDetailActivityMvp_.class, bundle);
    }

    public void toNoticeListActivity() {
        open(MsgListActivityMvp_.class, null);
    }

    /**
     * Starts from the router's context like toNoticeListActivity, with no extras.
     */
    public void goSystemMessage(Context from) {
        open(MsgListActivityMvp_.class, null);
    }

    /**
     * Uses the router's context to start the detail list, with the caller's bundle.
     */
    public void toMessageDetail(Context from, Bundle bundle) {
        open(MsgDetailListActivityMvp_.class, bundle);
    }

    /**
     * Main menu slots map as follows: first to the V2 question list (with bundle), second to
     * discussions, third to referrals, fourth to follow-up and fifth to the hospital tool (with
     * bundle).
     */
    public void openMainMenuFirst(Bundle bundle) {
        open(QuestionMainActivityMvpV2_.class, bundle);
    }

    public void openMainMenuSecond() {
        open(DiscussionListActivity_.class, null);
    }

    public void openMainMenuThird() {
        open(ReferralServiceActivity_.class, null);
    }

    public void openMainMenuFourth() {
        open(FollowUpMainActivityMvp_.class, null);
    }

    public void openMainMenuFifth(Bundle bundle) {
        open(HospToolActivityV2_.class, bundle);
    }

    /**
     * Extra menu slots: first family doctor, second outpatient setting, third appointment service
     * apply, fourth transfer setting, fifth privacy setting, sixth advice record, seventh comment
     * list, ninth my visits.
     */
    public void openExtraMenuFirst() {
        open(FamilyDoctorMainActivityMvp_.class, null);
    }

    public void openExtraMenuSecond() {
        open(OutpatientSettingActivity_.class, null);
    }

    public void openExtraMenuThird() {
        open(AppServiceApplyActivity_.class, null);
    }

    public void openExtraMenuFourth() {
        open(TransferSettingActivity_.class, null);
    }

    public void openExtraMenuFifth() {
        open(SecretSettingActivity_.class, null);
    }

    public void openExtraMenuSixth() {
        open(FDQAdviceRecodeActivity_.class, null);
    }

    public void openExtraMenuSeventh() {
        open(CommentListActivity_.class, null);
    }

    public void openExtraMenuNinth() {
        open(MyVisitActivityMvp_.class, null);
    }

    public void openPatientList(Bundle bundle) {
        open(VisitsListActivity_.class, bundle);
    }

    /**
     * Same picker as openAddFriend and openDiscussion. The picker's mode comes from the bundle,
     * which openAddFriend fills with TYPE_ADD_FRIEND.
     */
    public void openCreateTeam(Bundle bundle) {
        open(IMAddOrSelectFriendMainActivity_.class, bundle);
    }

    public void startCreateTeamActivity(Bundle bundle) {
        open(IMAddOrSelectFriendMainActivity_.class, bundle);
    }

    /**
     * openScan, startScanActivity and toScanner all start the scanner screen with no extras.
     */
    public void openScan() {
        open(ScanneringActivityV2_.class, null);
    }

    public void startScanActivity() {
        open(ScanneringActivityV2_.class, null);
    }

    public void toScanner() {
        open(ScanneringActivityV2_.class, null);
    }

    /**
     * Reaches WebAddPatientActivity_, while goAddPatientActivity reaches ACSAddPatientActivity_,
     * so the two add-patient names open different screens.
     */
    public void toAddPatient() {
        open(WebAddPatientActivity_.class, null);
    }

    public void startAddPatient() {
        open(WebAddPatientActivity_.class, null);
    }

    /**
     * Six names open PatientInfoActivityV2_ with the caller's bundle. openPatientDetail can also
     * end up here when its bundle has no patient_info key.
     */
    public void toPatientInfo(Bundle bundle) {
        open(PatientInfoActivityV2_.class, bundle);
    }

    public void toPatientDetail(Bundle bundle) {
        open(PatientInfoActivityV2_.class, bundle);
    }

    public void goPatientDetail(Bundle bundle) {
        open(PatientInfoActivityV2_.class, bundle);
    }

    public void goToPatientDetail(Bundle bundle) {
        open(PatientInfoActivityV2_.class, bundle);
    }

    public void openUserDetail(Bundle bundle) {
        open(PatientInfoActivityV2_.class, bundle);
    }

    public void openUserInfo(Bundle bundle) {
        open(PatientInfoActivityV2_.class, bundle);
    }

    /**
     * The same picker as openCreateTeam, but started for a result on the router's activity through
     * a cast.
     */
    public void openFriendChooser(int requestCode, Bundle bundle) {
        openForResult((Activity) context, IMAddOrSelectFriendMainActivity_.class, bundle, requestCode);
    }

    /**
     * Same target as toFriendInfo and openContactDetail.
     */
    public void openFriendInfo(Bundle bundle) {
        open(IMDoctorInfoActivity_.class, bundle);
    }

    public void toFriendInfo(Bundle bundle) {
        open(IMDoctorInfoActivity_.class, bundle);
    }

    /**
     * Opens the dedicated add-friend screen. openAddFriend instead opens the picker in its add
     * mode, so the two routes differ.
     */
    public void toAddFriend(Bundle bundle) {
        open(IMAddFriendActivity_.class, bundle);
    }

    public void openTeamCreate(Bundle bundle) {
        open(IMTeamCreateActivity_.class, bundle);
    }

    /**
     * Uses the supplied activity for the result, so the router's own context does not have to be
     * an activity.
     */
    public void goChooseSharePatient(Activity activity, Bundle bundle, int requestCode) {
        openForResult(activity, IMChoiceSharePatentActivity_.class, bundle, requestCode);
    }

    /**
     * Same screen as toPatientArchive: this form is started for a result on the router's activity,
     * the other is a plain start.
     */
    public void selectCaseForResult(int requestCode, Bundle bundle) {
        openForResult((Activity) context, CaseListActivityMvp_.class, bundle, requestCode);
    }

    public void selectPatientForResult(int requestCode, Bundle bundle) {
        openForResult((Activity) context, PatientActivityV2_.class, bundle, requestCode);
    }

    /**
     * Casts the router's context, as selectPatientForResult does.
     */
    public void goPatientSearchActivity(int requestCode, Bundle bundle) {
        openForResult((Activity) context, PatientSearchActivityV2_.class, bundle, requestCode);
    }

    public void goAddPatientActivity() {
        open(ACSAddPatientActivity_.class, null);
    }

    public void goMyCodeActivity() {
        open(MyCodeActivityV2_.class, null);
    }

    /**
     * goAddPatientReminder and goAppServiceRemind reach the same reminder screen.
     */
    public void goAddPatientReminder(Bundle bundle) {
        open(AppServicePatientRemindActivity_.class, bundle);
    }

    public void goAppServiceRemind(Bundle bundle) {
        open(AppServicePatientRemindActivity_.class, bundle);
    }

    public void goAppServiceDetail(Bundle bundle) {
        open(AppServiceApplyDetailActivity_.class, bundle);
    }

    /**
     * Same target as toReservationOrderDetail.
     */
    public void goAppServiceOrderDetail(Bundle bundle) {
        open(AppServieOrderDetailActivity_.class, bundle);
    }

    public void toReservationOrderDetail(Bundle bundle) {
        open(AppServieOrderDetailActivity_.class, bundle);
    }

    public void toReservationOrderList() {
        open(AppServiceMainActivity_.class, null);
    }

    public void toReservationChatList() {
        open(AppServiceIMActivity_.class, null);
    }

    public void openAppServiceComments(Bundle bundle) {
        open(AppServiceCommentActivity_.class, bundle);
    }

    public void openAppServiceEdit(Bundle bundle) {
        open(AppServiceApplyEditActivity_.class, bundle);
    }

    /**
     * goSelectWorkDay, goSelectWorkTime and startParamDetailForResult take the activity, then the
     * bundle, then requestCode. The follow-up pickers below take requestCode before the bundle.
     */
    public void goSelectWorkDay(Activity activity, Bundle bundle, int requestCode) {
        openForResult(activity, AppServiceSelectDateActivity_.class, bundle, requestCode);
    }

    public void goSelectWorkTime(Activity activity, Bundle bundle, int requestCode) {
        openForResult(activity, AppServiceEditWorkTimeActivity_.class, bundle, requestCode);
    }

    public void startParamDetailForResult(Activity activity, Bundle bundle, int requestCode) {
        openForResult(activity, AppServiceChoiceActivity_.class, bundle, requestCode);
    }

    /**
     * Onset, first contact, examination, diagnosis, risk and follow-up each have a goAcs and a to
     * name for one screen. Operation info has only goAcsOperationInfo.
     */
    public void goAcsOnsetInfo(Bundle bundle) {
        open(AddAttackInfoActivity_.class, bundle);
    }

    public void toOnsetInfo(Bundle bundle) {
        open(AddAttackInfoActivity_.class, bundle);
    }

    public void goAcsFirstMedicalContact(Bundle bundle) {
        open(AddFirstInfoActivity_.class, bundle);
    }

    public void toFirstMedicalContact(Bundle bundle) {
        open(AddFirstInfoActivity_.class, bundle);
    }

    public void goAcsAccessoryExamination(Bundle bundle) {
        open(AddAssistCheckActivity_.class, bundle);
    }

    public void toAuxiliaryExamination(Bundle bundle) {
        open(AddAssistCheckActivity_.class, bundle);
    }

    public void goAcsTentativeDiagnosis(Bundle bundle) {
        open(AddPrimaryDiagnoseActivity_.class, bundle);
    }

    public void toPreliminaryDiagnosis(Bundle bundle) {
        open(AddPrimaryDiagnoseActivity_.class, bundle);
    }

    public void goAcsOperationInfo(Bundle bundle) {
        open(OperationInfoActivity_.class, bundle);
    }

    public void goAcsRiskAssessment(Bundle bundle) {
        open(AddRiskEvaluationActivity_.class, bundle);
    }

    public void toDischargeRiskAssessment(Bundle bundle) {
        open(AddRiskEvaluationActivity_.class, bundle);
    }

    public void goAcsFollowUp(Bundle bundle) {
        open(AddFollowUpActivity_.class, bundle);
    }

    public void toDischargeFollowUp(Bundle bundle) {
        open(AddFollowUpActivity_.class, bundle);
    }

    /**
     * goAcsRecordDetail, openFollowUpTable and goPatientMainInfo all reach the follow-up table web
     * screen.
     */
    public void goAcsRecordDetail(Bundle bundle) {
        open(FollowUpTableWebActivity_.class, bundle);
    }

    public void openFollowUpTable(Bundle bundle) {
        open(FollowUpTableWebActivity_.class, bundle);
    }

    public void goPatientMainInfo(Bundle bundle) {
        open(FollowUpTableWebActivity_.class, bundle);
    }

    /**
     * Three names start PatientAddCaseActivity_ for both adding and editing, so the bundle must
     * tell the screen which case applies.
     */
    public void goToEditCaseRecord(Bundle bundle) {
        open(PatientAddCaseActivity_.class, bundle);
    }

    public void startAddCaseRecord(Bundle bundle) {
        open(PatientAddCaseActivity_.class, bundle);
    }

    public void toAddCaseRecord(Bundle bundle) {
        open(PatientAddCaseActivity_.class, bundle);
    }

    /**
     * Opens PatientCaseListActivity_, while toPatientCaseList with a nearly identical name opens
     * ACSManagerActivity_.
     */
    public void goToPatientCaseList(Bundle bundle) {
        open(PatientCaseListActivity_.class, bundle);
    }

    public void toPatientCaseList(Bundle bundle) {
        open(ACSManagerActivity_.class, bundle);
    }

    public void toEditPatientInfo(Bundle bundle) {
        open(DAPListActivity_.class, bundle);
    }

    public void toPatientSummary(Bundle bundle) {
        open(PatientDoctorRecordActivity_.class, bundle);
    }

    /**
     * Same hospital tool screen as openMainMenuFifth.
     */
    public void toModelReport(Bundle bundle) {
        open(HospToolActivityV2_.class, bundle);
    }

    public void toPatientArchive(Bundle bundle) {
        open(CaseListActivityMvp_.class, bundle);
    }

    public void toEcgPatient(Bundle bundle) {
        open(ECGPatientAllHistoryActivity_.class, bundle);
    }

    /**
     * Casts the router's context; the drug picked on PatientAddDrugActivity_ returns under
     * requestCode.
     */
    public void goDrugDetailForResult(Bundle bundle, int requestCode) {
        openForResult((Activity) context, PatientAddDrugActivity_.class, bundle, requestCode);
    }

    public void goAppointmentDetail(Bundle bundle) {
        open(AppointmentDetailActivityV2_.class, bundle);
    }

    public void startAppointmentDetail(Bundle bundle) {
        open(AppointmentDetailActivityV2_.class, bundle);
    }

    /**
     * openDrugDetail and toDrugDetail reach DrugInfoActivity_, but goToDrugDetail reaches
     * FDQDrugInfoActivity_.
     */
    public void openDrugDetail(Bundle bundle) {
        open(DrugInfoActivity_.class, bundle);
    }

    public void toDrugDetail(Bundle bundle) {
        open(DrugInfoActivity_.class, bundle);
    }

    public void goToDrugDetail(Bundle bundle) {
        open(FDQDrugInfoActivity_.class, bundle);
    }

    public void goSendDrug(Bundle bundle) {
        open(FDQSendDrugActivity_.class, bundle);
    }

    public void goSelectDrug(Bundle bundle) {
        open(FDQSeachDrugActivity_.class, bundle);
    }

    /**
     * openAdviceDetail, goToOrderDetail and toHelpBuyOrderDetail all open FDQAdviceOrderActivity_.
     */
    public void openAdviceDetail(Bundle bundle) {
        open(FDQAdviceOrderActivity_.class, bundle);
    }

    public void goToOrderDetail(Bundle bundle) {
        open(FDQAdviceOrderActivity_.class, bundle);
    }

    public void toFdQuestionChatList() {
        open(FDQMessageListActivity_.class, null);
    }

    public void openQuestionInfo(Bundle bundle) {
        open(QuestionDetailActivity_.class, bundle);
    }

    public void openPrivateQuestionRecord() {
        open(QuestionIMMainActivity_.class, null);
    }

    /**
     * openFollowUp, openHistory and goFollowUpFormDetail share FollowUpPatientInfoActivity_, so
     * the bundle carries the difference.
     */
    public void openFollowUp(Bundle bundle) {
        open(FollowUpPatientInfoActivity_.class, bundle);
    }

    public void openHistory(Bundle bundle) {
        open(FollowUpPatientInfoActivity_.class, bundle);
    }

    public void goFollowUpFormDetail(Bundle bundle) {
        open(FollowUpPatientInfoActivity_.class, bundle);
    }

    /**
     * Despite the short name, this opens the follow-up list.
     */
    public void openDetail(Bundle bundle) {
        open(FollowUpListActivity_.class, bundle);
    }

    public void openFeedback(Bundle bundle) {
        open(FollowUpAddActivity_.class, bundle);
    }

    public void startAddFollowUp(Bundle bundle) {
        open(FollowUpAddActivity_.class, bundle);
    }

    public void startFollowUpPatientHistory(Bundle bundle) {
        open(FollowUpPatientHistoryActivity_.class, bundle);
    }

    /**
     * Each follow-up picker takes the activity that receives the result. This one sends no extras.
     */
    public void startSearchPatientForResult(Activity activity, int requestCode) {
        openForResult(activity, FollowUpSearchPatientActivity_.class, null, requestCode);
    }

    public void goChooseFollowUpForm(Activity activity, int requestCode) {
        openForResult(activity, FollowUpFormListActivity_.class, null, requestCode);
    }

    /**
     * The patient picker here is also reached through startForResult when its bundle lacks
     * CITY_NAME_NOW.
     */
    public void goChooseFollowUpPatient(Activity activity, int requestCode, Bundle bundle) {
        openForResult(activity, FollowUpChoicePatientMainActivity_.class, bundle, requestCode);
    }

    public void goChooseMyPatient(Activity activity, int requestCode, Bundle bundle) {
        openForResult(activity, FollowUpMyPatientListActivity_.class, bundle, requestCode);
    }

    public void goChooseDiseasePatient(Activity activity, int requestCode, Bundle bundle) {
        openForResult(activity, FollowUpDiseaseListActivity_.class, bundle, requestCode);
    }

    public void goChooseSexAge(Activity activity, int requestCode, Bundle bundle) {
        openForResult(activity, ChooseWithSexAge_.class, bundle, requestCode);
    }

    public void goFollowUpFormPreview(Activity activity, int requestCode, Bundle bundle) {
        openForResult(activity, FollowUpWebActivity_.class, bundle, requestCode);
    }

    /**
     * Same screen as openMainMenuFourth; toDiscussion matches openMainMenuSecond.
     */
    public void toFollowUp() {
        open(FollowUpMainActivityMvp_.class, null);
    }

    public void toDiscussion() {
        open(DiscussionListActivity_.class, null);
    }

    public void openAddPage() {
        open(IMCreateIllnessTeamActivity_.class, null);
    }

    public void openEditPage() {
        open(SectionEditActivity_.class, null);
    }

    /**
     * Same target as toChoosePatient; both take the activity explicitly.
     */
    public void goSelectPatientForResult(Activity activity, int requestCode) {
        openForResult(activity, ChoosePatientActivity_.class, null, requestCode);
    }

    public void toChoosePatient(Activity activity, int requestCode) {
        openForResult(activity, ChoosePatientActivity_.class, null, requestCode);
    }

    /**
     * Opens ChooseHospitalActivity_ for a result on the router's activity, through a cast.
     */
    public void toChooseDoctor(int requestCode) {
        openForResult((Activity) context, ChooseHospitalActivity_.class, null, requestCode);
    }

    /**
     * The generic name still leads to one fixed screen, DoctorReferralDetailActivity_, started for
     * a result on the router's activity.
     */
    public void navigate(Bundle bundle, int requestCode) {
        openForResult((Activity) context, DoctorReferralDetailActivity_.class, bundle, requestCode);
    }

    public void toStartReferral(Bundle bundle) {
        open(StartReferralActivity_.class, bundle);
    }

    public void toReferralDetail(Bundle bundle) {
        open(ReferralDetailActivity_.class, bundle);
    }

    public void openReferralDetail(Bundle bundle) {
        open(ReferralDetailActivity_.class, bundle);
    }

    /**
     * openReferralRefuse and goReferralFailActivity reach the same fail screen.
     */
    public void openReferralRefuse(Bundle bundle) {
        open(ReferralFailActivity_.class, bundle);
    }

    public void goReferralFailActivity(Bundle bundle) {
        open(ReferralFailActivity_.class, bundle);
    }

    /**
     * playVideo and toVideoPlay share the full-screen video screen.
     */
    public void playVideo(Bundle bundle) {
        open(VideoFullScreenActivity_.class, bundle);
    }

    public void toVideoPlay(Bundle bundle) {
        open(VideoFullScreenActivity_.class, bundle);
    }

    /**
     * openArticleDetail, openLearningDetail, toLearningDetail, goLearningDetail and
     * startLearningDetail all open LearningDetailActivity_.
     */
    public void openArticleDetail(Bundle bundle) {
        open(LearningDetailActivity_.class, bundle);
    }

    public void openLearningDetail(Bundle bundle) {
        open(LearningDetailActivity_.class, bundle);
    }

    public void toLearningDetail(Bundle bundle) {
        open(LearningDetailActivity_.class, bundle);
    }

    /**
     * Opens SignUpActivity_, the same as openWebView.
     */
    public void openWebPage(Bundle bundle) {
        open(SignUpActivity_.class, bundle);
    }

    /**
     * Opens the full learning detail screen rather than a generic web screen.
     */
    public void gotoWebActivity(Bundle bundle) {
        open(LearningDetailFullActivity_.class, bundle);
    }

    public void toComment(Bundle bundle) {
        open(CommentActivity_.class, bundle);
    }

    /**
     * Same target as toEcgRecordDetail.
     */
    public void openRecordDetail(Bundle bundle) {
        open(ECGRecordDetailActivity_.class, bundle);
    }

    public void toEcgRecordDetail(Bundle bundle) {
        open(ECGRecordDetailActivity_.class, bundle);
    }

    public void goEcgFullScreen(Bundle bundle) {
        open(ECGDetailFullScreenActivity_.class, bundle);
    }

    /**
     * The template chosen returns to the given activity under requestCode.
     */
    public void goSelectQkTemplate(Activity activity, int requestCode) {
        openForResult(activity, ECGQuickRespTemplateListActivity_.class, null, requestCode);
    }

    public void toEcgForwardSetting() {
        open(ECGForwardSettingActivity_.class, null);
    }

    public void toEcgPatientDetail(Bundle bundle) {
        open(ECGPatientRecordListActivity_.class, bundle);
    }

    /**
     * Takes the bundle before requestCode, while startSelectedDocActivityForResult takes
     * requestCode first.
     */
    public void toDoctorSelectorForResult(Activity activity, Bundle bundle, int requestCode) {
        openForResult(activity, ECGSelectDocActivity_.class, bundle, requestCode);
    }

    public void startSelectedDocActivityForResult(Activity activity, int requestCode, Bundle bundle) {
        openForResult(activity, FamilyDoctorAddDocActivityMvp_.class, bundle, requestCode);
    }

    /**
     * goAddFamilyTeam and goTeamDetail open the same screen, so only the bundle separates adding
     * from viewing a team.
     */
    public void goAddFamilyTeam(Bundle bundle) {
        open(FamilyDoctorAddActivityMvp_.class, bundle);
    }

    public void goTeamDetail(Bundle bundle) {
        open(FamilyDoctorAddActivityMvp_.class, bundle);
    }

    public void goFamilyDoctorRule(Bundle bundle) {
        open(FamilyProtocolActivity_.class, bundle);
    }

    /**
     * Same target as toFamilyDoctor.
     */
    public void goTeamInvitation(Bundle bundle) {
        open(FamilyDoctorInviteActivityMvp_.class, bundle);
    }

    public void toFamilyDoctor(Bundle bundle) {
        open(FamilyDoctorInviteActivityMvp_.class, bundle);
    }

    /**
     * goServiceInfoForResult and goServiceItemDetail both start the family doctor web screen for a
     * result.
     */
    public void goServiceInfoForResult(Activity activity, int requestCode, Bundle bundle) {
        openForResult(activity, FamilyDoctorWebActivity_.class, bundle, requestCode);
    }

    public void goServiceItemDetail(Activity activity, int requestCode, Bundle bundle) {
        openForResult(activity, FamilyDoctorWebActivity_.class, bundle, requestCode);
    }

    public void goTeamServiceDetail(Bundle bundle) {
        open(FamilyDocServiceDetailActivity_.class, bundle);
    }

    /**
     * Adding and editing share AddOutpatientActivity_, and only the bundle tells them apart.
     */
    public void toAddOutpatientSetting(Bundle bundle) {
        open(AddOutpatientActivity_.class, bundle);
    }

    public void toEditOutpatientSetting(Bundle bundle) {
        open(AddOutpatientActivity_.class, bundle);
    }

    /**
     * The chosen operations return to the given activity under requestCode.
     */
    public void toGoodAtOperation(Activity activity, Bundle bundle, int requestCode) {
        openForResult(activity, GoodAtOperationActivity_.class, bundle, requestCode);
    }

    public void toTransferRequire(Activity activity, Bundle bundle, int requestCode) {
        openForResult(activity, TransferSettingSetRequireActivity_.class, bundle, requestCode);
    }

    public void toChangePassword() {
        open(SetPwdActivityV2_.class, null);
    }

    public void toComplaint() {
        open(MyCenterComplainActivity_.class, null);
    }

    public void goSetting() {
        open(SettingActivity_.class, null);
    }

    /**
     * toTrade, goAccountDetail and the no-argument goBillDetail open the account detail screen.
     */
    public void toTrade() {
        open(AccountDetailActivityMvp_.class, null);
    }

    public void goAccountDetail() {
        open(AccountDetailActivityMvp_.class, null);
    }

    public void goBillDetail() {
        open(AccountDetailActivityMvp_.class, null);
    }

    /**
     * The two-argument goBillDetail overload opens BillDetailActivity_, not the account detail
     * screen of the no-argument form, so the argument count picks the screen.
     */
    public void goBillDetail(Context from, Bundle bundle) {
        open(BillDetailActivity_.class, bundle);
    }

    /**
     * goExchangeDetail, goOrderDetail and goWithdrawProgress share BillDetailActivity_ with the
     * two-argument goBillDetail.
     */
    public void goExchangeDetail(Context from, Bundle bundle) {
        open(BillDetailActivity_.class, bundle);
    }

    public void goOrderDetail(Context from, Bundle bundle) {
        open(BillDetailActivity_.class, bundle);
    }

    public void goWithdrawProgress(Context from, Bundle bundle) {
        open(BillDetailActivity_.class, bundle);
    }

    public void goWithdrawDetail(Context from, Bundle bundle) {
        open(WithdrawDetailActivity_.class, bundle);
    }

    /**
     * Same exchange rule screen as showExchangeHelp and showBindBankCardTip.
     */
    public void goWithdrawIntro(Context from) {
        open(ExchangeRuleActivity_.class, null);
    }

    public void showExchangeHelp(Context from) {
        open(ExchangeRuleActivity_.class, null);
    }

    /**
     * A plain start of the bank card list. goChooseBankForResult opens the same screen for a
     * result.
     */
    public void goBankCardList() {
        open(ChooseBankCardActivity_.class, null);
    }

    public void goBindBankCard() {
        open(BindBankCardActivityMvp_.class, null);
    }

    /**
     * goCashWithdraw and goWithdraw share WithdrawActivity_.
     */
    public void goCashWithdraw(Context from, Bundle bundle) {
        open(WithdrawActivity_.class, bundle);
    }

    public void goWithdraw(Context from, Bundle bundle) {
        open(WithdrawActivity_.class, bundle);
    }

    public void goExchange(Context from, Bundle bundle) {
        open(ExchangeActivity_.class, bundle);
    }

    /**
     * Casts from, not the router's context, to start the card list for a result.
     */
    public void goChooseBankForResult(Context from, int requestCode) {
        openForResult((Activity) from, ChooseBankCardActivity_.class, null, requestCode);
    }

    public void goChooseDepositBankForResult(Activity activity, int requestCode, Bundle bundle) {
        openForResult(activity, ChoiceBankAddressActivityMvp_.class, bundle, requestCode);
    }

    public void goInvitedList(Context from, Bundle bundle) {
        open(InvitedDoctorActivity_.class, bundle);
    }

    public void showAccountDetailChoose() {
        open(ChooseActivityMvp_.class, null);
    }

    public void showChooseResult(Context from, Bundle bundle) {
        open(ChooseResultActivityMvp_.class, bundle);
    }

    /**
     * Starts the maintenance screen from the router's context, with no extras.
     */
    public void navigateToMaintain() {
        open(MaintainActivity_.class, null);
    }

    /**
     * A plain start of login, with no task flags, unlike navigateToLogin.
     */
    public void logout() {
        open(LoginActivity_.class, null);
    }

    /**
     * toFriendActivity, startFriendActivity, openFriendList and open() all reach the friend list.
     */
    public void toFriendActivity() {
        open(IMFriendActivity_.class, null);
    }

    public void startFriendActivity() {
        open(IMFriendActivity_.class, null);
    }

    public void openFriendList() {
        open(IMFriendActivity_.class, null);
    }

    /**
     * This no-argument open overloads the inherited open(Class, Bundle). A call with no arguments
     * goes to the friend list, so avoid using it as a generic open.
     */
    public void open() {
        open(IMFriendActivity_.class, null);
    }

    public void openMyTeam() {
        open(IMMyTeamListActivity_.class, null);
    }

    public void openNewFriendList() {
        open(IMFriendWaitAgreeActivity_.class, null);
    }

    /**
     * Opens the friend picker with the caller's bundle, like openCreateTeam.
     */
    public void openDiscussion(Bundle bundle) {
        open(IMAddOrSelectFriendMainActivity_.class, bundle);
    }

    public void openContactDetail(Bundle bundle) {
        open(IMDoctorInfoActivity_.class, bundle);
    }

    /**
     * Seven names open OtherLearningActivity_, the other-user page, while the own-profile names
     * open MyScholarshipActivity_.
     */
    public void toOtherLearning(Bundle bundle) {
        open(OtherLearningActivity_.class, bundle);
    }

    public void toOtherProfile(Bundle bundle) {
        open(OtherLearningActivity_.class, bundle);
    }

    public void openUserProfile(Bundle bundle) {
        open(OtherLearningActivity_.class, bundle);
    }

    public void openOtherHomepage(Bundle bundle) {
        open(OtherLearningActivity_.class, bundle);
    }

    public void gotoAuthorDetail(Bundle bundle) {
        open(OtherLearningActivity_.class, bundle);
    }

    public void openDoctorHome(Bundle bundle) {
        open(OtherLearningActivity_.class, bundle);
    }

    public void toFollowPage(Bundle bundle) {
        open(OtherLearningActivity_.class, bundle);
    }

    public void goLearningDetail(Bundle bundle) {
        open(LearningDetailActivity_.class, bundle);
    }

    public void startLearningDetail(Bundle bundle) {
        open(LearningDetailActivity_.class, bundle);
    }

    /**
     * toPublishLearning and openRecordedVideo both open the create screen.
     */
    public void toPublishLearning(Bundle bundle) {
        open(LearningCreatActivityMvp_.class, bundle);
    }

    public void openRecordedVideo(Bundle bundle) {
        open(LearningCreatActivityMvp_.class, bundle);
    }

    /**
     * The city picker with no extras. startForResult reaches the same screen when its bundle
     * carries CITY_NAME_NOW.
     */
    public void startLocationSelect(Activity activity, int requestCode) {
        openForResult(activity, ChoiceCityActivity_.class, null, requestCode);
    }

    public void openWebView(Bundle bundle) {
        open(SignUpActivity_.class, bundle);
    }

    /**
     * goPay, openPayment and openPayAccount share PayActivityMvp_.
     */
    public void goPay(Bundle bundle) {
        open(PayActivityMvp_.class, bundle);
    }

    public void openPayment(Bundle bundle) {
        open(PayActivityMvp_.class, bundle);
    }

    public void openPayAccount(Bundle bundle) {
        open(PayActivityMvp_.class, bundle);
    }

    /**
     * The only recharge route that sends no extras; the three below pass the caller's bundle.
     */
    public void goRecharge() {
        open(ReChargeActivityMvp_.class, null);
    }

    public void openRechargeHome(Bundle bundle) {
        open(ReChargeActivityMvp_.class, bundle);
    }

    public void openRechargePage(Bundle bundle) {
        open(ReChargeActivityMvp_.class, bundle);
    }

    public void toRecharge(Bundle bundle) {
        open(ReChargeActivityMvp_.class, bundle);
    }

    /**
     * startQuestionDetail and toFdQuestionDetail open FDQDetailActivity_, while openQuestionDetail
     * opens QuestionDetailActivityMvp_.
     */
    public void startQuestionDetail(Bundle bundle) {
        open(FDQDetailActivity_.class, bundle);
    }

    public void toFdQuestionDetail(Bundle bundle) {
        open(FDQDetailActivity_.class, bundle);
    }

    public void toHelpBuyOrderDetail(Bundle bundle) {
        open(FDQAdviceOrderActivity_.class, bundle);
    }

    /**
     * Same screen as the static toCommunity.
     */
    public void toPatientRecordDetail(Bundle bundle) {
        open(LearningShareCaseActivityMvp_.class, bundle);
    }

    /** The caller's activity returns the bundle as its result and closes. */
    public void finishWithResult(Bundle bundle) {
        // The cast requires the router to hold an activity; an application context throws
        // ClassCastException here.
        Activity activity = (Activity) context;
        // The result must be set before finish, otherwise the caller does not receive it; the
        // bundle goes back as extras under RESULT_OK.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
        activity.finish();
    }

    /** Adding a friend: the friend picker in its add-friend mode. */
    public void openAddFriend() {
        // A fresh bundle holds only the mode key, so no caller extras reach the picker on this
        // route.
        Bundle bundle = new Bundle();
        // Stored with putSerializable, so the picker has to read the mode back as a serializable
        // extra.
        bundle.putSerializable(IMAddOrSelectFriendMainActivity.INTENT_SELECT_TYPE, IMAddOrSelectFriendMainActivity.TYPE_ADD_FRIEND);
        open(IMAddOrSelectFriendMainActivity_.class, bundle);
    }

    public void startAddFriendActivity() {
        // Delegates to openAddFriend, so both names send the same add-friend mode.
        openAddFriend();
    }

    /** The picture viewer ("INTENT_IMAGE_URL_LIST", "INTENT_CURRENT_POSITION"); the tapped view is the one shown first. */
    public void goImagePreview(Bundle bundle, ImageView from) {
        // Opens PhotoMainActivity_, not the ImageBrowseActivtiy_ that the static preview methods
        // use.
        open(PhotoMainActivity_.class, bundle);
    }

    public void goToImagePreview(Bundle bundle, ImageView from) {
        // Delegates to goImagePreview with the same arguments.
        goImagePreview(bundle, from);
    }

    /** Picks a city (bundle with the city names) or, for a service share, the patients. */
    public void startForResult(Activity activity, int requestCode, Bundle bundle) {
        // The null check comes first so a null bundle does not throw. For example, a bundle
        // holding CITY_NAME_NOW opens the city picker, while null or any other bundle opens the
        // patient picker.
        Class<?> screen = bundle != null && bundle.containsKey("CITY_NAME_NOW")
                ? ChoiceCityActivity_.class : FollowUpChoicePatientMainActivity_.class;
        // Whichever screen is chosen gets the same bundle, and its result returns to the given
        // activity under requestCode.
        openForResult(activity, screen, bundle, requestCode);
    }

    /** A waiting appointment ("patient_info") opens its detail, a patient id the patient. */
    public void openPatientDetail(Bundle bundle) {
        // A bundle with patient_info opens the appointment detail. Any other bundle, including
        // null, falls through to the patient screen with that bundle as given.
        if (bundle != null && bundle.containsKey("patient_info")) {
            open(AppointmentDetailActivityV2_.class, bundle);
        } else {
            open(PatientInfoActivityV2_.class, bundle);
        }
    }

    /** No network at start: the system's network settings. */
    public void toNoNetworkActivity() {
        // This intent targets the system's wireless settings rather than an app screen, so open is
        // not used.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Starting an activity from a non-activity context requires NEW_TASK, and the platform
        // refuses the start without it; an activity context can start it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void showBindBankCardTip(Context from) {
        open(ExchangeRuleActivity_.class, null);
    }

    /** Back to login: the user must sign in again (the task is cleared). */
    public void navigateToLogin() {
        // Passes null, so the login screen starts with no extras.
        navigateToLoginWithExtras(null);
    }

    public void navigateToLoginWithExtras(Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity_.class);
        // Extras are added only when a bundle is given, so a null bundle is skipped rather than
        // passed to putExtras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // CLEAR_TASK takes effect only together with NEW_TASK. Both flags are set whatever the
        // context is, so login starts in a task emptied of earlier screens and back does not
        // return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * goToLogin and toLogin both delegate to navigateToLogin, so they clear the task as well.
     */
    public void goToLogin() {
        navigateToLogin();
    }

    public void toLogin() {
        navigateToLogin();
    }

    /** The main screen; clearTask drops the screens above it (e.g. after maintenance). */
    public void navigateToHome(boolean clearTask) {
        Intent intent = new Intent(context, HomeActivityMvp_.class);
        // With clearTask true the flags are NEW_TASK and CLEAR_TASK. With clearTask false and an
        // activity context no flag is set, and home stacks on the current screen. With clearTask
        // false and another context only NEW_TASK is set, because the clear part becomes 0.
        if (clearTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (clearTask ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0));
        }
        context.startActivity(intent);
    }

    /** The calling screen closes. */
    public void navigateBack() {
        ((Activity) context).finish();
    }
}
