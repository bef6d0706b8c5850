/*
 * Hosts the doctor app's main screen, where a bottom navigation bar switches among five fragments
 * shown in the home container by a FragmentSwitcher, and currentFragment tracks the visible one.
 * init() runs once the views are bound and starts the version checks, STS credential loading, IM
 * login through ImMemberPresenter, a learning-recommendation unread query, location lookup and a
 * 30-minute timer. The timer only posts messages to a main-thread Handler, which repeats the IM
 * login check, the recommendation query and the credential refresh. Badges are fed by RxBus
 * CycleNumEvent posts, by presenter callbacks through showUnreadCount, and by a scan of recent IM
 * team sessions in refreshUnreadCount. A video player handed in through setVodPlayerView is
 * paused, shrunk on back and destroyed along with the activity.
 */
package com.solrolin.doctor.ui.homemvp.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.account.view.MyFragment;
import com.solrolin.doctor.ui.account.view.MyFragmentViewBinder;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.home.BottomNavigationHelper;
import com.solrolin.doctor.ui.patient.list.ImMemberPresenter;
import com.solrolin.doctor.ui.message.view.ImView;
import com.solrolin.doctor.ui.home.mvp.HomeFragment;
import com.solrolin.doctor.ui.home.mvp.HomeFragment_;
import com.solrolin.doctor.ui.home.mvp.MessageListFragmentImpl;
import com.solrolin.doctor.ui.home.mvp.PatientListFragmentImpl;
import com.solrolin.doctor.ui.homemvp.entity.CycleNumEvent;
import com.solrolin.doctor.ui.homemvp.entity.MainDailogEvent;
import com.solrolin.doctor.ui.learning.entity.LearningHomeReFreshRxPost;
import com.solrolin.doctor.ui.learning.view.fragment.MvpLearningFragment;
import com.solrolin.doctor.widget.tablayout.FragmentSwitcher;
import com.rentaria.aliyunsts.STSAuthManager;
import com.rentaria.aliyunsts.bean.STSAuthInfo;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv1.User;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.ServerCodeUpdate;
import com.rentaria.softwareupdate.SoftwareUpdate;
import com.rentaria.util.LogUtils;
import com.rentaria.util.Utils;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;
import com.rentaria.widget.ToastDialogV2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velnezo.doctor_im.config.preference.Preferences;
import com.velnezo.doctor_im.entity.IMAIP;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import rx.Subscriber;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 医生端首页
 */
@EActivity(R.layout.home_mvp_activity)
public class HomeActivityMvp extends BaseFragmentActivity implements ImView, BDLocationListener {

    @ViewById(R.id.bnv_home)
    BottomNavigationView bottomNavigation;
    /**
     * Built in init() only after the navigation listener is installed; the listener and selectTab
     * both read it, so neither may run before init() finishes.
     */
    private FragmentSwitcher fragmentSwitcher;
    /**
     * List order fixes the switcher index the navigation uses: 0 home, 1 message list, 2 learning,
     * 3 patient list, 4 my.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Mirrors the fragment the switcher is showing; onResume forwards to it, and
     * refreshUnreadCount picks which badge to update by its type.
     */
    private BaseFragment currentFragment;
    private ToastDialogV2 authDialog;
    /**
     * Read from the launching intent; it picks which of the two authentication dialog messages is
     * shown.
     */
    private boolean isFirst;
    @ViewById(R.id.tv_circle_msg_num)
    TextView circleMsgNum;
    @ViewById(R.id.tv_learning_num)
    TextView learningNum;
    @ViewById(R.id.rl_5)
    RelativeLayout tabContainer;
    private ImMemberPresenter homePresenter;
    private STSAuthManager stsAuthManager;
    public LocationClient locationClient = null;//声明LocationClient类
    private Timer timer = new Timer();
    /*记录返回时间*/
    private long lastBackPressTime = 0;
    private AliyunVodPlayerView vodPlayerView;
    /**
     * Counts IM login retries across all showImInfo callbacks and is never reset in this class.
     */
    int loginRetryCount = 0;
    /**
     * Bound to the main looper so that messages posted from the Timer thread do their presenter
     * and UI work on the main thread. Message 18 reloads IM member info and the recommendation
     * unread count, and message 19 refreshes STS credentials.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 18:
                    homePresenter.loadImMemberForDoctor();
                    homePresenter.loadUnreadCount(buildRecommendParams());
                    break;
                case 19:
                    refreshStsCredentials();
                    break;
            }
        }
    };

    /**
     * 构建请求推荐参数
     * <p>
     * date 日期格式为长日期，无记录时取半小时前
     */
    private Map<String, Object> buildRecommendParams() {
        Map<String, Object> params = new HashMap<>();

        // Uses the saved learning date when there is one; otherwise the window starts 1,800,000 ms
        // (30 minutes) ago. showUnreadCount stores the current time after each answer, so each
        // later query covers only the time since the previous one.
        if (SPUtils.getLearningDate(context) != null) {
            params.put("date", SPUtils.getLearningDate(context));
        } else {
            params.put("date", DateUtils.timeStampToDateStr(System.currentTimeMillis() - 1800000, DateUtils.FORMAT_LONG));
        }

        // The date map goes to ParamUtils.proxyParam together with the HTTP method and the
        // Recommend/GetNew path.
        return ParamUtils.proxyParam("get", "Recommend/GetNew", params);
    }

    public interface TouchEventListener {
        void onDispatchTouch(MotionEvent ev);
    }

    private ArrayList<TouchEventListener> touchListeners = new ArrayList<>();

    /**
     * Registered listeners see every touch before normal dispatch, but only super's return value
     * decides consumption, so they can observe events and cannot block them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatch to registered listeners
        for (TouchEventListener touchListener : touchListeners) {
            touchListener.onDispatchTouch(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment_());
        fragments.add(new MessageListFragmentImpl());
        fragments.add(new MvpLearningFragment());
        fragments.add(new PatientListFragmentImpl());
        fragments.add(new MyFragmentViewBinder());

        // currentFragment starts at index 0, so onResume and badge updates target the home tab
        // before any tap.
        currentFragment = (BaseFragment) fragments.get(0);
    }

    /**
     * 刷新短时效密钥
     */
    private void refreshStsCredentials() {
        // onNext stores the credentials in Utils only when both the wrapper and its message are
        // non-null. Completion and errors are ignored, so a failed refresh leaves Utils untouched
        // until the next timer tick.
        stsAuthManager.getSTSAuthInfo(1001, new Subscriber<BaseObjEntityV2<STSAuthInfo>>() {
            @Override
            public void onNext(BaseObjEntityV2<STSAuthInfo> v) {
                if (v != null && v.getMessage() != null) {
                    Utils.setCredentials(v.getMessage().getCredentials());
                }
            }

            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initBottomNavigation() {
        bottomNavigation.inflateMenu(R.menu.home_menu);
        BottomNavigationHelper.disableShiftingMode(bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            // Only the home and my tabs rescan IM unread counts, because
                            // refreshUnreadCount updates badges on just those two fragments.
                            case R.id.item_home:
                                fragmentSwitcher.switchFragment(0);
                                refreshUnreadCount();
                                break;
                            case R.id.item_health: {
                                // checkAuthentication shows its dialog only when useStatus is 3 or
                                // higher, while the switch and the dialog event happen only below
                                // 3, so a single tap gets one outcome or the other.
                                checkAuthentication();
                                User userInfo = SPUtils.getUserInfo(context);
                                if (userInfo.useStatus < 3) {
                                    fragmentSwitcher.switchFragment(1);
                                    RxBus.getDefault().post(new MainDailogEvent("TYPE_CIRLCE"));
                                }
                                break;
                            }
                            case R.id.item_record: {
                                checkAuthentication();
                                User userInfo = SPUtils.getUserInfo(context);
                                if (userInfo.useStatus < 3) {
                                    fragmentSwitcher.switchFragment(3);
                                    RxBus.getDefault().post(new MainDailogEvent("TYPE_PATIENT"));
                                }
                                break;
                            }
                            // Opening the learning tab hides its badge and asks the learning
                            // fragment, via RxBus, to reload its recommendation list.
                            case R.id.item_learing:
                                learningNum.setVisibility(View.GONE);
                                fragmentSwitcher.switchFragment(2);
                                RxBus.getDefault().post(new LearningHomeReFreshRxPost(LearningHomeReFreshRxPost.POST_TYPE_REFRESH_RECOMMEND_LIST));
                                break;
                            case R.id.item_my:
                                fragmentSwitcher.switchFragment(4);
                                refreshUnreadCount();
                                break;
                        }
                        // currentFragment is resynced after every selection, including taps that
                        // did not switch, so it always matches what the switcher shows.
                        currentFragment = (BaseFragment) fragmentSwitcher.getCurrentFragment();

                        return true;
                    }
                }
        );
    }

    private void subscribeCircleMsgNum() {
        // The subscription goes into the inherited mSubscription, which onDestroy unsubscribes. A
        // count of 0 or less hides the badge, and counts above 999 are capped, so 1200 shows
        // "999+".
        mSubscription = RxBus.getDefault().toObservable(CycleNumEvent.class).subscribe(new Action1<CycleNumEvent>() {
            @Override
            public void call(CycleNumEvent cycleNumEvent) {
                if (cycleNumEvent.getMsgNum() > 0) {
                    circleMsgNum.setVisibility(View.VISIBLE);
                    circleMsgNum.setText(cycleNumEvent.getMsgNum() > 999 ? "999+" : String.valueOf(cycleNumEvent.getMsgNum()));
                } else {
                    circleMsgNum.setVisibility(View.GONE);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @AfterViews
    protected void init() {
        new SoftwareUpdate().checkVersion(context);
        new ServerCodeUpdate(context).checkServerCodeUpdate();

        homePresenter = new ImMemberPresenter(context, this);
        stsAuthManager = new STSAuthManager(context);
        // Credentials load once here, and the first timed refresh follows only 30 minutes later.
        refreshStsCredentials();
        initFragments();

        Intent intent = getIntent();

        isFirst = intent.getBooleanExtra("isFirst", false);
        boolean needAuthentic = intent.getBooleanExtra("needAuthentic", false);
        if (isFirst || needAuthentic) {
            checkAuthentication();
        }

        // Member info for IM login is requested only when the NIM client is not already logged in;
        // the answer comes back through showImInfo.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            homePresenter.loadImMemberForDoctor();
        }

        homePresenter.loadUnreadCount(buildRecommendParams());

        // The navigation is set up before the switcher exists, which works because the listener
        // reads fragmentSwitcher only when a tab is tapped.
        initBottomNavigation();
        tabContainer.setVisibility(View.VISIBLE);
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.fl_home, fragments);
        // Location starts only once permission is granted; if it is denied, locationClient stays
        // null, which onDestroy checks for.
        TedPermissionUtils.checkLocation(context, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                startLocation();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }
        });
        subscribeCircleMsgNum();
        //定时刷新推荐数 和 刷新短时效密钥
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(18);
                handler.sendEmptyMessage(19);
            }
        }, 1800 * 1000, 1800 * 1000);
        bottomNavigation.setLabelVisibilityMode(1);
    }

    private void startLocation() {
        // Battery-saving mode with BD-09 latitude/longitude, a request every 10,000 ms, and
        // address, description and POI details. onReceiveLocation stops the client after the first
        // non-null result, so one fix is stored per start.
        locationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        locationClient.registerLocationListener(this);
        //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
//可选，设置定位模式：低功耗
        option.setCoorType("bd09ll");
//可选，设置返回经纬度坐标类型：百度经纬度坐标
        option.setScanSpan(10000);
//可选，设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);
//可选，设置是否使用地址信息
        option.setOpenGps(true);
//可选，设置是否使用gps
        option.setLocationNotify(true);
//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);
//可选，设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);
//可选，设置是否需要POI结果
        option.setIgnoreKillProcess(false);
//可选，设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);
//可选，设置是否收集Crash信息
        option.setEnableSimulateGps(false);
//可选，设置是否需要过滤GPS仿真结果
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no new messages get queued, and the handler is cleared
        // last to drop any already waiting; the location client, RxBus subscription and player are
        // released in between.
        if (timer != null) {
            timer.cancel();
        }
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (vodPlayerView != null) {
            vodPlayerView.onDestroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // In full-screen video, back only shrinks the player and returns false. Otherwise two
        // presses within 2000 ms exit the app: a press at t=0 shows the toast and records the
        // time, one at t=1500 calls AppExit, and one at t=2500 would show the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (vodPlayerView != null &&
                    vodPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                vodPlayerView.changeScreenMode(AliyunScreenMode.Small);
                return false;
            } else {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    toast.shortToast("再按一次退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    appManager.AppExit(context);
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vodPlayerView != null) {
            vodPlayerView.pause();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The latitude and longitude are written into the stored Doctor record, which is saved
        // back as JSON under "user_key" in "user_file". The client is stopped even when no user is
        // stored.
        if (location != null) {
            mUser = SPUtils.getUserInfo(context, Doctor.class);
            if (mUser != null) {
                mUser.latitude = location.getLatitude();
                mUser.longitude = location.getLongitude();
                Map<String, String> datas = new HashMap<>();
                datas.put("user_key", gson.toJson(mUser));
                utils.SPUtils.saveDatas(context, "user_file", 0, datas);
            }
            locationClient.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The visible fragment's onResume is forwarded by hand before the IM badge is recounted.
        if (currentFragment != null) {
            currentFragment.onResume();
        }
        refreshUnreadCount();
    }

    private int unreadCount = 0;

    private void refreshUnreadCount() {
        // The total is reset here, and the callback fills it later from an asynchronous NIM query
        // of recent contacts.
        unreadCount = 0;
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {

            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                if (code == 200 && recents != null) {

                    if (recents != null && recents.size() > 0) {
                        for (RecentContact recent : recents) {
                            // Only team sessions count, and only when the cached team's extension
                            // data contains "type_reservation" or "type_hosp_question"; teams
                            // missing from TeamDataCache are skipped. For example, two matching
                            // teams with 2 and 3 unread plus a non-team session with 5 give 5.
                            if (recent.getSessionType() == SessionTypeEnum.Team) {
                                Team team = TeamDataCache.getInstance().getTeamById(recent.getContactId());
                                if (team != null && !TextUtils.isEmpty(team.getExtServer())
                                        && (team.getExtServer().contains("type_reservation")
                                        || team.getExtServer().contains("type_hosp_question"))) {
                                    unreadCount += recent.getUnreadCount();
                                }
                            }
                        }
                    }

                    // The total only toggles one marker, HomeFragment.moreText or
                    // MyFragment.msgRedText, depending on currentFragment's type; other tabs get
                    // no update.
                    if (currentFragment instanceof HomeFragment) {
                        ((HomeFragment) currentFragment).moreText.setVisibility(unreadCount <= 0 ? View.GONE : View.VISIBLE);
                    } else if (currentFragment instanceof MyFragment) {
                        ((MyFragment) currentFragment).msgRedText.setVisibility(unreadCount <= 0 ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void showUnreadCount(int unreadCount) {
        // The current time is saved before the badge changes, which moves the start of the next
        // buildRecommendParams window.
        SPUtils.saveLearningDate(context, DateUtils.timeStampToDateStr(System.currentTimeMillis(), DateUtils.FORMAT_LONG));

        if (unreadCount > 0) {
            learningNum.setVisibility(View.VISIBLE);
        } else {
            learningNum.setVisibility(View.GONE);
        }
    }

    public AliyunVodPlayerView getVodPlayerView() {
        return vodPlayerView;
    }

    @Override
    public void showImInfo(IMAIP imaip) {
        LogUtils.e(TAG, "getDocIMInfoFinish: " + gson.toJson(imaip));
        if (imaip != null) {
            // On success the account and token are saved to Preferences, the NimUIKit account is
            // set and BaseFragment.needRefresh is raised. A null result, a failure code and an
            // exception all take the same retry path.
            com.velnezo.doctor_im.uikit.NimUIKit.doLogin(new LoginInfo(imaip.getAccountId(), imaip.getEaseToken()), new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    if (param != null) {
                        BaseFragment.needRefresh = true;
                        Preferences.saveUserAccount(param.getAccount());
                        Preferences.saveUserToken(param.getToken());
                        NimUIKit.setAccount(param.getAccount());
                    } else {
                        // The count is checked before it is incremented, so reloads happen at
                        // counts 0 through 3 (four retries), and the fifth failure shows the error
                        // toast instead.
                        if (loginRetryCount > 3) {
                            toast.shortToast(R.string.login_chat_server_failed);
                            return;
                        }
                        loginRetryCount++;
                        homePresenter.loadImMemberForDoctor();
                    }
                }

                @Override
                public void onFailed(int code) {
                    //登陆失败处理
                    if (loginRetryCount > 3) {
                        toast.shortToast(R.string.login_chat_server_failed);
                        return;
                    }
                    loginRetryCount++;
                    homePresenter.loadImMemberForDoctor();
                }

                @Override
                public void onException(Throwable exception) {
                    //登陆异常
                    exception.printStackTrace();
                    if (loginRetryCount > 3) {
                        toast.shortToast(R.string.login_chat_server_failed);
                        return;
                    }
                    loginRetryCount++;
                    homePresenter.loadImMemberForDoctor();
                }
            });
        }
    }

    public void selectTab(int index) {
        // The menu item at position 3 is marked checked, the container switches to index, and
        // currentFragment is resynced to match.
        bottomNavigation.getMenu().getItem(3).setChecked(true);
        fragmentSwitcher.switchFragment(index);
        currentFragment = (BaseFragment) fragmentSwitcher.getCurrentFragment();
    }


    /**
     * 认证提示弹窗
     */
    public void checkAuthentication() {
        Doctor userInfo = utils.SPUtils.getUserInfo(context);
        // Returns with no dialog when useStatus is below 3; otherwise it builds a new two-button
        // dialog on every call.
        if (userInfo.useStatus < 3) return;
        ToastDialogV2.Builder builder = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setSecondaryBtnText(getString(R.string.after_say))
                .setMainBtnText(getString(R.string.go_authentic))
                .setTitle(getString(R.string.authentic))
                .setSecondaryClickListener(v -> {
                    // Both buttons dismiss whatever authDialog holds at click time, and the main
                    // button then opens the authentication page through uiControler.
                    if (authDialog.isShowing()) {
                        authDialog.dismiss();
                    }
                })
                .setMainClickListener(v -> {
                    if (authDialog.isShowing()) {
                        authDialog.dismiss();
                    }
                    uiControler.goAuthentic(null);
                });
        // isFirst, read from the intent in init(), picks the first-time message over the regular
        // one.
        if (!isFirst) {
            builder.setMessage(getString(R.string.authentic_content));
        } else {
            builder.setMessage(getString(R.string.authentic_content_first));
        }

        authDialog = builder.create();
        if (!authDialog.isShowing()) {
            authDialog.show();
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setVodPlayerView(AliyunVodPlayerView vodPlayerView) {
        this.vodPlayerView = vodPlayerView;
        // The player's own back button shrinks it to small mode, while onKeyDown, onPause and
        // onDestroy act on this same stored reference.
        vodPlayerView.setOnBackBtnClickListener(new ControlView.OnBackClickListener() {


            @Override
            public void onClick() {
                vodPlayerView.changeScreenMode(AliyunScreenMode.Small);
            }
        });
    }
}
