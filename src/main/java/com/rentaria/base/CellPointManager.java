/*
 * Turns activity class names into short page codes and builds a time-stamped list of open and
 * close events. A lazily created singleton fills the static name-to-code map once. AppManager
 * calls addOpenActivity and addCloseActivity as activities are pushed and finished, then
 * serializes recordList itself. Each event stores the page code from getTag, the current time
 * formatted by DateUtils, and a jump type of 1 for open or 2 for close. Both the map and the list
 * are public statics, so every user of the class sees the same data.
 */
package com.rentaria.base;

import com.rentaria.base.entityv1.CellPointEntity;
import com.rentaria.util.LogUtils;
import com.rentaria.util.date.DateUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CellPointManager {
    /**
     * Public and static, so it can be read or replaced without getInstance. The map is only filled
     * when getInstance creates the instance.
     */
    public static CellPointManager instance;
    /**
     * Keys are activity simple names as returned by getSimpleName, and values are page codes.
     * Stays null until setMap runs.
     */
    public static Map<String, String> tag;
    /**
     * Stays null until the first add, and grows by one entry per recorded event with no trimming
     * in this class.
     */
    public static List<CellPointEntity> recordList;

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from building it twice.
     */
    public static CellPointManager getInstance() {
        if (instance == null) {
            synchronized (CellPointManager.class) {
                if (instance == null) {
                    instance = new CellPointManager();
                    // setMap is private and called only here, so the map is built when the
                    // instance is first created.
                    instance.setMap();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces tag with a fresh map each time it runs. Codes are grouped by module prefix, and the
     * numbering has gaps, so the next code in a group cannot be derived from the group's size.
     */
    private void setMap() {
        tag = new HashMap<>();
        // A key must equal the activity's getSimpleName exactly, including the trailing
        // underscore. Otherwise getTag falls back to the default code.
        tag.put("HomeActivityMvp_", "home001");
        tag.put("ScanneringActivityV2_", "home002");
        tag.put("MyCodeActivityV2_", "home003");
        tag.put("DrugListSearchActivity_", "home004");
        tag.put("DrugInfoActivity_", "home005");
        tag.put("VisitsListActivity_", "home006");
        tag.put("AppointmentDetailActivityV2_", "home007");
        tag.put("AddCaseActivityMvp_", "home008");
        tag.put("AppServiceMainActivity_", "home009");
        tag.put("AppServieOrderDetailActivity_", "home010");
        tag.put("ACSAddPatientActivity_", "home011");
        tag.put("ACSPatientListActivity_", "home012");
        tag.put("FDQMainActivity_", "home013");
        tag.put("FDQDetailActivity_", "home014");
        tag.put("FamilyDocPatientActivityMvp_", "home015");
        tag.put("QuestionMainActivityMvpV2_", "home016");
        tag.put("QuestionDetailActivityMvp_", "home017");
        tag.put("ReferralServiceActivity_", "home018");
        tag.put("ReferralDetailActivity_", "home019");
        tag.put("ReferralFailActivity_", "home020");

        tag.put("StartReferralActivity_", "home021");
        tag.put("ChooseHospitalActivity_", "home022");
        tag.put("DoctorReferralDetailActivity_", "home025");
        tag.put("ChoosePatientActivity_", "home026");

        tag.put("FollowUpMainActivityMvp_", "home027");
        tag.put("FollowUpListActivity_", "home028");
        tag.put("FollowUpPatientInfoActivity_", "home029");

        tag.put("FollowUpPatientHistoryActivity_", "home030");
        tag.put("FollowUpAddActivity_", "home031");
        tag.put("FollowUpFormListActivity_", "home032");
        tag.put("FollowUpWebActivity_", "home033");
        tag.put("FollowUpChoicePatientMainActivity_", "home034");
        tag.put("FollowUpMyPatientListActivity_", "home035");

        tag.put("FollowUpDiseaseListActivity_", "home036");
        tag.put("ChooseWithSexAge_", "home037");
        tag.put("DiscussionListActivity_", "home038");
        tag.put("IMCreateIllnessTeamActivity_", "home039");

        tag.put("SectionEditActivity_", "home041");
        tag.put("HospToolActivityV2_", "home042");
        tag.put("HealthTestActivity_", "home043");
        tag.put("WebActivity_", "home044");
        // 工作圈模块
        tag.put("IMFriendActivity_", "workCircle002");
        tag.put("IMMyTeamListActivity_", "workCircle003");
        tag.put("IMFriendWaitAgreeActivity_", "workCircle004");
        tag.put("IMDoctorInfoActivity_", "workCircle005");
        // HashMap keeps one value per key, so each later put with the same key replaces the
        // earlier value. Of the several entries with an empty key, only the last one put remains.
        tag.put("", "workCircle006");
        tag.put("IMAddOrSelectFriendMainActivity_", "workCircle007");
        tag.put("IMTeamCreateActivity_", "workCircle009");

        tag.put("IMChoiceSharePatentActivity_", "workCircle010");
        tag.put("IMAddFriendActivity_", "workCircle016");
        tag.put("", "workCircle017");//打开app
        tag.put("", "workCircle018");//退出APP
        tag.put("", "workCircle019");//点击添加加号
        tag.put("", "workCircle020");//点击增加圈子
        tag.put("", "workCircle021");//增加热门话题
        tag.put("", "workCircle022");//输入圈子名字
        tag.put("", "workCircle023");//输入热门话题的位置
        tag.put("", "workCircle024");//点击保存，创建圈子
        tag.put("", "workCircle025");//进入某个圈子，点击加号
        tag.put("", "workCircle026");//是否是急救圈?点击创建话题
        tag.put("", "workCircle027");//失败填写新话题
        tag.put("", "workCircle028");//成功填写新话题
        tag.put("", "workCircle029");//离开某一个圈子
        tag.put("", "workCircle030");//应用进入后台

        // 学习模块
        tag.put("LearningDetailActivity_", "learning009");// 学习模块详情(文献)
        tag.put("MyScholarshipActivity_", "learning010");// 学习模块首页
        tag.put("LearningFansAndFollowActivity_", "learning011");// 关注和粉丝列表
        tag.put("CommentActivity_", "learning013");// 评论回复页面
        tag.put("ReadHistoryActivity_", "learning031");// 我的阅读记录
        tag.put("OtherLearningActivity_", "learning032");// TA的阅读列表
        tag.put("LearningCreatActivityMvp_", "learning039");// 文献发表页面
        tag.put("LearningSearchActivity_", "learning041");// 点击搜索按钮（搜索学习中的文章）

        tag.put("MeetingDetailActivity_", "learning055");

        // 患者360的模块
        tag.put("WebAddPatientActivity_", "patient003");
        tag.put("PatientInfoActivityV2_", "patient004");
        tag.put("HealthDataInfoActivity_", "patient005");
        tag.put("HealthDataAddDataActivity_", "patient006");
        tag.put("HealthDataTargetSettingActivity_", "patient007");

        tag.put("CaseListActivityMvp_", "patient008");
        tag.put("CaseDetailActivityMvp_", "patient009");
        tag.put("PatientDoctorRecordActivity_", "patient011");
        tag.put("DAPListActivity_", "patient012");
        tag.put("AppServicePatientRemindActivity_", "patient013");

        tag.put("HealthDiaryActivityMvp_", "patient014");
        tag.put("SearchHealthDiaryActivityMvp_", "patient015");
        tag.put("HealthDiaryDetailActivityMvp_", "patient016");
        tag.put("ACSManagerActivity_", "patient018");
        tag.put("PatientAddCaseActivity_", "patient020");

        tag.put("AddAttackInfoActivity_", "patient021");
        tag.put("AddFirstInfoActivity_", "patient022");
        tag.put("AddAssistCheckActivity_", "patient023");
        tag.put("AddPrimaryDiagnoseActivity_", "patient024");
        tag.put("AddRiskEvaluationActivity_", "patient025");
        tag.put("AddFollowUpActivity_", "patient026");

        // 我的模块
        tag.put("SettingActivity_", "mine002");
        tag.put("SetPwdActivityV2_", "mine003");
        tag.put("MyCenterComplainActivity_", "mine005");
        tag.put("MsgListActivityMvp_", "mine007");
        tag.put("FDQMessageListActivity_", "mine008");
        tag.put("AppServiceIMActivity_", "mine009");
        tag.put("MsgDetailListActivityMvp_", "mine010");

        tag.put("PerfectInfoActivityMvp_", "mine016");
        tag.put("IllnessCheckedActivityV3_", "mine018");
        tag.put("MyCenterIntroActivityV2_", "mine019");
        tag.put("MyAccountActivityMvp_", "mine020");
        tag.put("AccountDetailActivityMvp_", "mine021");
        tag.put("BillDetailActivity_", "mine022");

        tag.put("ChooseActivityMvp_", "mine023");
        tag.put("ChooseResultActivityMvp_", "mine024");
        tag.put("ExchangeActivity_", "mine025");
        tag.put("ExchangeRuleActivity_", "mine026");
        tag.put("WithdrawActivity_", "mine027");
        tag.put("ChooseBankCardActivity_", "mine029");

        tag.put("BindBankCardActivityMvp_", "mine030");
        tag.put("ChoiceBankAddressActivityMvp_", "mine031");
        tag.put("ReChargeActivityMvp_", "mine032");
        tag.put("PayActivityMvp_", "mine034");
        tag.put("FamilyDoctorMainActivityMvp_", "mine035");
        tag.put("FamilyDoctorAddActivityMvp_", "mine036");
        tag.put("FamilyDoctorChangeLeaderActivityMvp_", "mine037");
        tag.put("FamilyDoctorServiceActivityMvp_","mine038");
        tag.put("FamilyDoctorWebActivity_","mine039");
        tag.put("DocSelectorMainActivity_", "mine040");
        tag.put("FamilyDoctorAddDocActivityMvp_","mine044");

        // The empty key already received other codes above. This put overrides them, and the puts
        // just below override this one in turn.
        tag.put("", "mine045");//家庭医生服务详情




        tag.put("", "mine046");//解约通知点击申请结束签约
        tag.put("", "mine047");//重新签约
        tag.put("", "mine048");//排行
        tag.put("OutpatientSettingActivity_", "mine049");
        tag.put("AddOutpatientActivity_", "mine050");

        tag.put("AppServiceApplyActivity_", "mine051");
        tag.put("AppServiceApplyDetailActivity_", "mine052");
        tag.put("AppServiceCommentActivity_", "mine053");
        tag.put("AppServiceApplyEditActivity_", "mine054");
        tag.put("AppServiceChoiceActivity_", "mine055");

        tag.put("TransferSettingActivity_", "mine058");
        tag.put("GoodAtOperationActivity_", "mine060");
        tag.put("TransferSettingSetRequireActivity_", "mine061");
        tag.put("SecretSettingActivity_", "mine062");
        tag.put("FDQAdviceRecodeActivity_", "mine063");
        tag.put("FDQAdviceOrderActivity_", "mine064");

        tag.put("CommentListActivity_", "mine065");
        tag.put("MyVisitActivityMvp_","mine066");
        tag.put("InvitedDoctorActivity_","mine067");
        tag.put("ToExamineActivityV4_","mine069");

        // 其他模块
        tag.put("LoginActivity_", "other001");
        tag.put("RegisterActivityMvpV2_", "other002");

        tag.put("SelectHospitalOrDepartmentActivityV3_", "other004");
        tag.put("ChoiceCityActivity_", "other005");

        tag.put("SelectRecommendDoctorActivityMvp_","other008");
        tag.put("ResetPwdActivityMvpV2_", "other009");
        // StartPageActivity_ has a code, yet AppManager.addActivity never logs an open event for
        // it. A close event can still carry this code when it is left on top after another
        // activity finishes.
        tag.put("StartPageActivity_", "other010");

    }

    /**
     * Creates the list on the first event and appends in call order, so recordList reads oldest
     * first. Repeated events for the same page are all kept.
     */
    public void add(CellPointEntity c) {
        if (recordList == null) {
            recordList = new ArrayList<>();
        }
        recordList.add(c);
    }

    /**
     * Builds a close record. AppManager passes the name of the activity left on top of its stack,
     * not the finished one.
     */
    public void addCloseActivity(String activityName) {
        CellPointEntity c = new CellPointEntity();
        c.setCurrentVCName(getTag(activityName));
        // The timestamp is taken from the system clock at call time and stored as a string in
        // DateUtils.FORMAT_LONG.
        c.setCurrentDate(DateUtils.timeStampToDateStr(System.currentTimeMillis(), DateUtils.FORMAT_LONG));
        // Jump type is a string: "2" marks a close here, while addOpenActivity uses "1" for an
        // open.
        c.setJumpType("2");
        add(c);
        // Logs the whole list as JSON under a fixed tag on every call, so the output grows with
        // the list.
        LogUtils.e("123123", new Gson().toJson(recordList));
    }

    /**
     * Same as addCloseActivity except for the jump type. AppManager calls it for every pushed
     * activity except the start page.
     */
    public void addOpenActivity(String activityName) {
        CellPointEntity c = new CellPointEntity();
        c.setCurrentVCName(getTag(activityName));
        c.setCurrentDate(DateUtils.timeStampToDateStr(System.currentTimeMillis(), DateUtils.FORMAT_LONG));
        c.setJumpType("1");
        add(c);
        // Unlike the close path, this logs the list without an explicit tag.
        LogUtils.e(new Gson().toJson(recordList));
    }

    // Unknown page names fall back to "home000"
    public String getTag(String activityName) {
        // Looks the name up twice. For example, "LoginActivity_" gives "other001", while
        // "LoginActivity" without the underscore gives the default. Needs the map that getInstance
        // builds.
        return tag.get(activityName)==null?"home000":tag.get(activityName);
    }

}
