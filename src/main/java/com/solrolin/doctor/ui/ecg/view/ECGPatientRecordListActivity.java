/*
 * Shows one patient's ECG diagnosis records on two tabbed pages, all and unread, and lets the
 * doctor reply to them or handle them in a batch. init reads the patient from the intent, builds
 * or recovers the two ECGRecordListFragment pages and ties them to the tab bar. selectPage keeps
 * batchMode, the shared bottom reply bar and currentPage in step whenever the tab changes. Replies
 * go through currentPage, a chosen template comes back through onActivityResult, and the presenter
 * callbacks refresh the title count and reload pages.
 */
package com.solrolin.doctor.ui.ecg.view;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.ecgremote.state.ToggleState;
import com.solrolin.doctor.ui.ecg.entity.ECGPatient;
import com.solrolin.doctor.ui.ecg.presenter.EcgRecordPresenter;
import com.solrolin.doctor.ui.ecg.view.callback.ECGActionView;
import com.solrolin.doctor.ui.ecg.view.callback.ECGRecordListView;
import com.solrolin.doctor.ui.ecg.view.fragment.ECGRecordListFragment;
import com.rentaria.rxbus.RxBus;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * <p>描述：心电患者诊断记录列表</p>
 */
@EActivity(R.layout.ecg_patient_record_list_activity)
public class ECGPatientRecordListActivity extends BaseFragmentActivity implements ECGActionView {

    @ViewById(R.id.tv_title)
    TextView titleView;
    @ViewById(R.id.tv_right)
    TextView rightBtn;
    @ViewById(R.id.sl_tab)
    SlidingTabLayout tabLayout;
    @ViewById(R.id.vp_content)
    ViewPager viewPager;
    @ViewById(R.id.et_read)
    EditText replyEditText;
    @ViewById(R.id.cl_bottom)
    RelativeLayout bottomLayout;

    /**
     * Read from the intent in init; its user id keys every unread-count request and both pages.
     */
    private ECGPatient patient;
    private EcgRecordPresenter presenter;
    /**
     * Holds two pages: index 0 lists all records and index 1 the unread ones, and tab positions
     * index straight into it.
     */
    private ArrayList<Fragment> pages;
    private ECGRecordListFragment selectedFragment;
    private boolean batchMode = false;
    /**
     * The same object as selectedFragment, held as the view interface that sendReply, setEditMode
     * and setBottomBar go through.
     */
    private ECGRecordListView currentPage;

    @Click(R.id.tv_right)
    void toggleBatchSelect() {
        // The flag flips before selectPage runs, so the page gets the new mode through
        // setEditMode. Turning it on moves to the unread tab, and turning it off goes back to the
        // all tab.
        batchMode = !batchMode;
        if (batchMode) {
            tabLayout.setCurrentTab(1);
            selectPage(1);
            rightBtn.setText(getString(R.string.cancel));
        } else {
            tabLayout.setCurrentTab(0);
            selectPage(0);
            bottomLayout.setVisibility(View.GONE);
            rightBtn.setText(getString(R.string.tv_batch_select));
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Click(R.id.tv_to_select_qk_template)
    void openQuickRespTemplates() {
        uiControler.goSelectQkTemplate(this, 17);
    }

    @Click(R.id.cl_bottom)
    void hideBottomLayout() {
        bottomLayout.setVisibility(View.GONE);
    }

    @Click(R.id.btn_send_qk)
    void sendReply() {
        String replyText = replyEditText.getText().toString().trim();
        // Input made only of whitespace counts as empty after trim. The EditText itself goes to
        // the page, not its text.
        if (TextUtils.isEmpty(replyText)) {
            toast.shortToast(getString(R.string.input_msg_please));
            return;
        } else {
            currentPage.sendReply(replyEditText);
        }
    }

    @AfterViews
    void init() {
        bundle = getIntent().getExtras();
        // Requires intent extras holding an ECGPatient under this key.
        patient = (ECGPatient) bundle.getSerializable("intent_ecg_patient");
        presenter = new EcgRecordPresenter(context, this);
        presenter.loadUserUnreadCount(patient.getUserId());
        titleView.setText(patient.getRealName());
        rightBtn.setText(getString(R.string.tv_batch_select));

        pages = new ArrayList<>(2);
        pages.add(ECGRecordListFragment.newInstance(this, "status_all", patient.getUserId()));
        pages.add(ECGRecordListFragment.newInstance(this, "status_not_read", patient.getUserId()));
        // A screen the system recreates gets its pages back under the pager's tags, and the pager
        // shows those, so they take the place of the new ones.
        for (int i = 0; i < pages.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            if (restored != null) {
                pages.set(i, restored);
            }
        }

        // There are only two pages, so a limit of 2 keeps both fragments alive while the other one
        // is shown.
        viewPager.setOffscreenPageLimit(2);
        // The first tab shows at start, so page 0 gets the bottom bar before any tab event
        // arrives.
        selectedFragment = (ECGRecordListFragment) pages.get(0);
        currentPage = selectedFragment;
        currentPage.setBottomBar(bottomLayout);
        tabLayout.setViewPager(viewPager, getResources().getStringArray(R.array.ecg_patient_record_read_status),
                this, pages);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                selectPage(position);
            }

            @Override
            public void onTabSelect(int position) {
                selectPage(position);
            }
        });
        initRxBus();
    }

    private void selectPage(int position) {
        // Moving to the all tab ends batch mode. On that tab the bar gets the transparent_70
        // background and is clickable, so a tap runs hideBottomLayout; on the unread tab it has no
        // background and isn't clickable, so a tap on it doesn't close it.
        if (position == 0) {
            if (batchMode) {
                batchMode = false;
                bottomLayout.setVisibility(View.GONE);
                rightBtn.setText(getString(R.string.tv_batch_select));
            }
            bottomLayout.setBackgroundResource(R.color.transparent_70);
            bottomLayout.setClickable(true);
        } else {
            bottomLayout.setBackground(null);
            bottomLayout.setClickable(false);
        }
        // The bar is hidden on every switch and then handed to the newly selected page below.
        bottomLayout.setVisibility(View.GONE);
        selectedFragment = (ECGRecordListFragment) pages.get(position);
        currentPage = selectedFragment;
        currentPage.setEditMode(batchMode);
        currentPage.setBottomBar(bottomLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return is used. Request 17 is the template picker opened in
        // openQuickRespTemplates, and its chosen text fills the reply box.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 17:
                replyEditText.setText(data.getExtras().
                        getString("intent_qk_resp_template"));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadUserUnreadCount(patient.getUserId());
    }

    @Override
    public void onUnreadCountLoaded(int code, int count) {
        // Only code 1001 updates the title. The span shrinks everything after the name to 0.7 size
        // and relies on the formatted string starting with the name: with a 3-character name,
        // characters 0 to 2 stay full size and characters 3 to the end are smaller.
        if (code == 1001) {
            SpannableString stringSpan = new SpannableString(String.format(
                    getString(R.string.tv_ecg_patient_not_read), patient.getRealName(), count));
            stringSpan.setSpan(new RelativeSizeSpan(0.7f), patient.getRealName().length(),
                    stringSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(stringSpan);
        }
    }

    @Override
    public void onActionDone(int code) {
        // After a batch action both pages reload; otherwise only the unread page at index 1
        // reloads. batchMode is cleared afterwards and the count is fetched again.
        if (code == 1001) {
            rightBtn.setText(getString(R.string.tv_batch_select));
            if (batchMode) {
                for (Fragment fragment : pages) {
                    if (fragment instanceof ECGRecordListFragment) {
                        ((ECGRecordListFragment) fragment).reload();
                    }
                }
            } else {
                ((ECGRecordListFragment) pages.get(1)).reload();
            }
            batchMode = false;
            presenter.loadUserUnreadCount(patient.getUserId());
        }
    }

    private void initRxBus() {
        mSubscription = RxBus.getDefault().toObservable(ToggleState.class)
                .subscribe(toggleState -> {
                    // Any enabled ToggleState on the bus reloads both pages, and disabled ones are
                    // ignored. The subscription is kept in mSubscription.
                    if (toggleState.isEnabled()) {
                        for (Fragment fragment : pages) {
                            if (fragment instanceof ECGRecordListFragment) {
                                ((ECGRecordListFragment) fragment).reload();
                            }
                        }
                    }
                });
    }
}
