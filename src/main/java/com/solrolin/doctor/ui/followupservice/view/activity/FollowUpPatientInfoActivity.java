/*
 * Hosts the follow-up patient page in a WebView and lets that page trigger native actions. init
 * reads the patient and follow-up ids from the intent, with a FollowUpUser extra taking precedence
 * over the separate string extras. It then requests the patient detail and loads pageUrl, and
 * showPatient later stores the patient and its IM account id. Page JavaScript reaches a
 * NativeBridge exposed as NATIVE, whose methods act only while the current page shares scheme,
 * host and port with pageUrl. The bridge posts codes 1–3 to handler: 1 opens the call menu, 2
 * opens an IM chat (fetching the account through ImMemberPresenter first if unknown), and 3 flags
 * follow-up lists for refresh and closes. Image picks for the page go out through openFileChooser
 * and return in onActivityResult.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.h.presenter.PatientDetailPresenter;
import com.solrolin.doctor.ui.callback.PatientView;
import com.solrolin.doctor.ui.followup.list.FinishedFollowUpFragment;
import com.solrolin.doctor.ui.followup.list.UnfinishedFollowUpFragment;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpUser;
import com.solrolin.doctor.ui.patient.list.ImMemberPresenter;
import com.solrolin.doctor.ui.message.view.ImView;
import com.solrolin.doctor.ui.patientv2.entity.QuestionId;
import com.solrolin.doctor.widget.popup.SelectMenuPopup;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.widget.MenuItem;
import com.rentaria.widget.ToastDialogV2;
import com.google.gson.Gson;
import com.velnezo.doctor_im.entity.IMAIP;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.velnezo.doctor_im.uikit.fragment.RecentContactsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;
import utils.TedPermissionUtils;

/**
 * 随访患者信息
 */
@EActivity(R.layout.web_activity)
public class FollowUpPatientInfoActivity extends BaseActivity implements PatientView, ImView {
    @ViewById(R.id.tv_title)
    TextView titleView;
    @ViewById(R.id.tv_right)
    TextView rightView;
    @ViewById(R.id.wv_content)
    WebView webView;
    /**
     * Reference address for isPageOrigin; assigned in initWebView before any page loads.
     */
    private String pageUrl;

    private String followId;
    private String userName;
    private String userId;
    private String tableId;
    private Patient patient;
    private String accountId;
    /**
     * Defaults to true when the "NEED_HISTORY" extra is absent; false hides the history button.
     */
    private boolean needHistory = true;

    private FollowUpUser followUpUser;

    private PatientDetailPresenter patientInfoPresenter;
    private ImMemberPresenter contactPresenter;

    /**
     * Pending answer for the page's file input; set by onShowFileChooser and cleared once a result
     * is delivered.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uploadMessage;

    /**
     * Volatile because the WebViewClient writes it on the UI thread while the bridge methods read
     * it on the JavaScript bridge thread.
     */
    private volatile String loadedPageUrl;

    /**
     * A null url fails, so bridge calls made before any page has started are refused. Port is
     * compared too: getPort returns -1 when none is written, so a page naming an explicit port
     * fails against a pageUrl that omits it, even on the same scheme and host.
     */
    private boolean isPageOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri home = Uri.parse(pageUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(home.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(home.getHost())
                && page.getPort() == home.getPort();
    }

    private void initWebView() {
        pageUrl = ApiConstants.getRequestUrl("medcare/dest/client/followVisit/patientIndex.html");
        webView.requestFocusFromTouch();

        // 设置web view的一些属性．
        WebSettings ws = webView.getSettings();
        // 这里增加 NativeBridge．
        webView.addJavascriptInterface(new NativeBridge(this), "NATIVE");
        // 允许JavaScript执行
        ws.setJavaScriptEnabled(true);
        ws.setAppCacheEnabled(true);
        // A cached copy of the page is used even when stale; the network is consulted only when
        // nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        webView.setWebViewClient(new WebViewClient() {//使用当前WebView处理页面跳转，NATIVE 只应答本站页面
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recording the URL at start means a page that is still loading is judged by its
                // own address, not by the page it replaced.
                loadedPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadedPageUrl = url;
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl(pageUrl);//加载url
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    view.getSettings().setJavaScriptEnabled(true);
                }
            }

            // Returning true commits this activity to answer filePathCallback;
            // handleFileChooserResult does so and clears it.
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                FollowUpPatientInfoActivity.this.filePathCallback = filePathCallback;
                FollowUpPatientInfoActivity.this.openFileChooser();
                return true;
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch for the WebView to handle normally.
                return false;
            }
        });
    }

    // 打开图片选择器
    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");//设置类型为图片
        // Request code 10000 is the only one onActivityResult handles.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
    }

    class NativeBridge {
        public NativeBridge(Context context) {

        }

        /**
         * 提供给 web view 调用的一个接口．
         */
        @JavascriptInterface
        public String call() {
            // Answers null both for pages outside pageUrl's origin and when no signed-in user is
            // stored.
            if (!isPageOrigin(loadedPageUrl)) {
                return null;
            }
            mUser = SPUtils.getUserInfo(context);
            if (mUser != null) {
                Map<String, String> map = new HashMap<>();
                map.put("userId", mUser.userId);
                map.put("token", mUser.accessToken);
                map.put("roleType", "2002");
                // The FollowUpUser extra, when present, wins over the separate id extras, the same
                // choice made in init and onHistoryClick.
                map.put("patientId", followUpUser == null ? userId : followUpUser.getUserId());
                map.put("tableId", tableId);
                map.put("flowUpId", followUpUser == null ? followId : followUpUser.getFlowUpId());
                return gson.toJson(map);
            }
            return null;
        }

        @JavascriptInterface
        public void phoneCall() {
            if (!isPageOrigin(loadedPageUrl)) {
                return;
            }
            // Bridge calls arrive off the UI thread, so the work is posted to handler instead of
            // touching views here.
            handler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void returnVisit() {
            if (!isPageOrigin(loadedPageUrl)) {
                return;
            }
            handler.sendEmptyMessage(2);
        }

        @JavascriptInterface
        public void followBack() {
            if (!isPageOrigin(loadedPageUrl)) {
                return;
            }
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Built during activity construction, so its messages run on the UI thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showCallTypeMenu();
                    break;
                case 2:
                    // Does nothing until the patient detail has arrived and an IM account is
                    // signed in.
                    if (patient == null || TextUtils.isEmpty(NimUIKit.getAccount())) {
                        return;
                    }
                    // Without a known account id, the presenter fetches it and showImInfo opens
                    // the chat when the answer arrives.
                    if (TextUtils.isEmpty(accountId)) {
                        contactPresenter.loadImMember(userId, "type_user");
                    }else {
                        RecentContactsFragment.setRecentContactType(17);
                        Map<String, String> content = new HashMap<>(1);
                        QuestionId questionId = new QuestionId("", 2, "question_ask");
                        // Saves a question marker under "ask" plus the account id in the
                        // "other_file" store before the session starts, matching what showImInfo
                        // does.
                        content.put("ask" + accountId, new Gson().toJson(questionId));
                        SPUtils.saveDatas(context, "other_file", 0, content);
                        NimUIKit.startP2PSessionWithQuest(context,
                                accountId, userId, null);
                    }
                    break;
                case 3:
                    // Static flags so the follow-up list screens reload when they are shown again.
                    FollowUpMainActivityMvp.needRefresh = true;
                    UnfinishedFollowUpFragment.needRefresh = true;
                    FinishedFollowUpFragment.needRefresh = true;
                    appManager.finishActivity();
                    break;
            }
        }
    };

    private void showCallTypeMenu() {
        List<MenuItem> menuItems = new ArrayList<>();
        // Each menu item's tag is its array index, which onItemClick switches on: 0 dials the
        // patient's phone, 1 the guardian's.
        String[] callTypes = this.getResources().getStringArray(R.array.call_type);
        for (int i = 0; i < callTypes.length; i++) {
            menuItems.add(new MenuItem(callTypes[i], i));
        }
        SelectMenuPopup menuPopup = new SelectMenuPopup();
        menuPopup.setContext(context);
        menuPopup.setMenuItems(menuItems);
        menuPopup.setCallback(new SelectMenuPopup.OnMenuItemClickListener() {
            @Override
            public void onItemClick(Button btn, PopupWindow mPopupWindow) {
                int position = (int) btn.getTag();
                switch (position) {
                    case 0:
                        // Choices are ignored until the patient detail has loaded; the popup is
                        // dismissed either way.
                        if (patient != null)
                            FollowUpPatientInfoActivity.this.callPhone(patient.getPhone(), patient.getUserId());
                        break;
                    case 1:
                        if (patient != null)
                            FollowUpPatientInfoActivity.this.callPhone(patient.getGuardianLinkphone(), patient.getUserId());
                        break;
                    default:
                        break;
                }
                mPopupWindow.dismiss();
            }
        });

        menuPopup.setAnchorView(titleView);
        menuPopup.build();
        menuPopup.show();
    }

    @Click(R.id.tv_right)
    void onHistoryClick() {
        // The keys match those read by FollowUpPatientHistoryActivity, which shows them as the
        // patient id and name.
        bundle = new Bundle();
        bundle.putSerializable("PATIENT_ID", followUpUser == null ? userId : followUpUser.getUserId());
        bundle.putSerializable("PATIENT_NAME", followUpUser == null ? userName : followUpUser.getUserName());
        uiControler.startFollowUpPatientHistory(bundle);
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        // Steps back through the page's own history before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            FollowUpPatientInfoActivity.this.appManager.finishActivity(this);
        }
    }

    @AfterViews
    void init() {
        patientInfoPresenter = new PatientDetailPresenter(context, this);

        contactPresenter = new ImMemberPresenter(context, this);

        followUpUser = (FollowUpUser) getIntent().getSerializableExtra("FOLLOWUP_PATIENT_INFO");
        userId = getIntent().getStringExtra("FOLLOWUP_PATIENT_USERID");
        userName = getIntent().getStringExtra("FOLLOWUP_PATIENT_USERNAME");
        followId = getIntent().getStringExtra("FOLLOWUP_PATIENT_FOLLOWID");
        tableId = getIntent().getStringExtra("FOLLOWUP_TABLE_ID");
        // Intent extras are read before the title and the detail request use them.
        needHistory = getIntent().getBooleanExtra("NEED_HISTORY", true);

        mUser = SPUtils.getUserInfo(context);

        titleView.setText(followUpUser == null ? userName : followUpUser.getUserName());
        if (needHistory) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setText(R.string.tv_histort_record);
        } else {
            rightView.setVisibility(View.INVISIBLE);
        }

        // The patient detail arrives through showPatient, which fills patient and accountId for
        // the call menu and chat.
        patientInfoPresenter.loadPatientDetail(followUpUser == null ? userId : followUpUser.getUserId());

        initWebView();
    }


    @Override
    public void showPatient(Patient patient) {
        this.patient = patient;
        // May be empty; the chat action then falls back to fetching the account through
        // contactPresenter.
        accountId = patient.getAccountId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode != 10000) return;

        // Ignores results that arrive when no upload callback is waiting.
        if (uploadMessage == null && filePathCallback == null) return;

        Uri result = null;
        if (intent != null && resultCode == RESULT_OK)
            result = intent.getData();

        // 有 filePathCallback 时把结果交给它处理
        if (filePathCallback != null) {
            handleFileChooserResult(requestCode, resultCode, intent);
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled or failed pick delivers null, which ends the page's pending file request
        // without a file.
        if (requestCode != 10000 || filePathCallback == null) return;

        Uri[] datas = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();

            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                datas = new Uri[clipData.getItemCount()];
                // Each ClipData item becomes one URI when several images are returned.
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    datas[i] = item.getUri();
                }
            }
            if (dataString != null) datas = new Uri[]{Uri.parse(dataString)};
        }

        filePathCallback.onReceiveValue(datas);
        // Cleared so onActivityResult ignores later results until the page asks again.
        filePathCallback = null;
    }

    private void callPhone(String phoneNumber, String userId) {
        // With a number present, placing the call goes through TedPermissionUtils.checkCall; with
        // a null or empty number, a dialog says none was found.
        if (!TextUtils.isEmpty(phoneNumber)) {
            TedPermissionUtils.checkCall(context, phoneNumber, userId);
        } else {
            new ToastDialogV2.Builder()
                    .setContext(context)
                    .setMessage("未找到电话号码")
                    .create().show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the on-screen back button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showImInfo(IMAIP imaip) {
        // Caches the fetched account id, so later chat requests skip the lookup, then opens the
        // session as the handler does.
        if (imaip != null) {
            accountId = imaip.getAccountId();
            Map<String, String> content = new HashMap<>(1);
            QuestionId questionId = new QuestionId("", 2, "question_ask");
            content.put("ask" + accountId, new Gson().toJson(questionId));
            SPUtils.saveDatas(context, "other_file", 0, content);
            NimUIKit.startP2PSessionWithQuest(context,
                    accountId, userId, null);
        } else {
            toast.shortToast("");
        }
    }

    /**
     * Required by ImView; unread counts are not shown on this screen.
     */
    @Override
    public void showUnreadCount(int num) {

    }
}
