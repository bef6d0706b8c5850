/*
 * Runs a screen where the user picks doctors from a stack of fragments and returns the result to
 * the caller. switchFragment is the only way fragments are shown: it hides the current one,
 * reveals the target, updates the title and bottom bar, and records the target in fragmentStack
 * for back navigation. fragmentMap keeps one instance per integer key so each screen is created
 * once and reused. Two RxBus subscriptions drive the screen: search events pick which fragment to
 * show, and select events grow or shrink selectedDoctors. Commit opens a follow-up screen with
 * request code 17, and its result string is handed back through finishWithResult.
 */
package com.solrolin.doctor.ui.docselector.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.docselector.fragment.DocSelectorFragment;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.docselector.entity.MenuVo;
import com.solrolin.doctor.ui.docselector.entity.SearchEventVo;
import com.solrolin.doctor.ui.docselector.entity.SelectEventVo;
import com.rentaria.rxbus.RxBus;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.doc_selector_main_activity)
public class DocSelectorMainActivity extends BaseFragmentActivity {

    @ViewById(R.id.tv_title)
    TextView titleText;
    @ViewById(R.id.ll_search)
    LinearLayout searchLayout;
    @ViewById(R.id.et_search)
    EditText searchEdit;
    @ViewById(R.id.tv_select_num)
    TextView selectNumText;
    @ViewById(R.id.rl_bottom)
    RelativeLayout bottomLayout;
    /**
     * Back history of shown fragments, with the bottom entry being the menu fragment added in
     * init; popFragment never removes that last entry.
     */
    private ArrayList<Fragment> fragmentStack = new ArrayList<>();
    /**
     * One fragment instance per key (99 menu, 100 and 102 from search events, 106 search), so
     * hidden fragments keep their state when shown again.
     */
    private Map<Integer, Fragment> fragmentMap;
    private ArrayList<MenuVo> menuItems = new ArrayList<>();
    private Fragment currentFragment;
    /**
     * Stays null until the first select event, so getSelectedDoctors and onCommitClick must handle
     * null.
     */
    private ArrayList<DoctorInfo> selectedDoctors;
    private String teamId;
    private ArrayList<DoctorInfo> preselectedDoctors;//预选的医生
    //在输入搜索前，要记住之前所显示的fragment，在搜索结束的时候，退回到之前搜索的fragment
    private Fragment searchPreFragment;

    protected Subscription selectSubscription;

    /**
     * @return 是否去栈中取
     */
    private boolean popFragment() {
        // With one or fewer entries nothing is popped and false is returned, letting callers fall
        // back to finishing the activity.
        if (fragmentStack != null && fragmentStack.size() > 1) {
            fragmentStack.remove(fragmentStack.size() - 1);
            // isPop is true so switchFragment shows the new top without pushing it a second time.
            switchFragment(fragmentStack.get(fragmentStack.size() - 1), true);
            return true;
        } else {
            return false;
        }
    }

    private void initMenus() {
        menuItems.add(new MenuVo(R.mipmap.ymq_icon_byts, R.string.my_hosp, getString(R.string.my_hosp)));
        menuItems.add(new MenuVo(R.mipmap.ymq_icon_glyyts, R.string.tv_glyyts, getString(R.string.tv_glyyts)));
    }

    private void subscribeSelectEvents() {
        selectSubscription = RxBus.getDefault()
                .toObservable(SelectEventVo.class)
                .subscribe(new Action1<SelectEventVo>() {
                    @Override
                    public void call(SelectEventVo selectEventVo) {
                        if (selectedDoctors == null) {
                            selectedDoctors = new ArrayList<>();
                        }
                        if (!selectEventVo.isCkecked()) {//取消选中
                            // Only the first entry with a matching userId is removed; a checked
                            // event appends without looking for an existing entry.
                            for (ListIterator<DoctorInfo> listIterator = selectedDoctors.listIterator(); listIterator.hasNext(); ) {
                                DoctorInfo doctorInfo = listIterator.next();
                                if (selectEventVo.getDocInfo().getUserId().equals(doctorInfo.getUserId())) {
                                    listIterator.remove();
                                    break;
                                }
                            }
                        } else {
                            selectedDoctors.add(selectEventVo.getDocInfo());
                        }
                        // Example: three doctors selected and one unchecked leaves two, so the
                        // label is formatted with 2.
                        selectNumText.setText(String.format(getString(R.string.tv_have_choice_preson), selectedDoctors.size()));
                    }
                });
    }

    private void subscribeSearchEvents() {
        mSubscription = RxBus.getDefault()
                .toObservable(SearchEventVo.class)
                .subscribe(new Action1<SearchEventVo>() {
                    @Override
                    public void call(SearchEventVo searchEventVo) {
                        DocSelectorFragment fragment = null;
                        // Cases 1 and 3 both target the key-102 fragment, using the user's
                        // hospital id or the event's hospital id; case 2 targets key 100; any
                        // other value leaves fragment null, which switchFragment ignores.
                        switch (searchEventVo.getSwitchTo()) {
                            case 1:
                                fragment = (DocSelectorFragment) fragmentMap.get(102);
                                if (fragment == null) {
                                    fragment = DocSelectorFragment.newInstanceWithHosp(224, mUser.hospitalId);
                                    fragmentMap.put(102, fragment);
                                } else {
                                    // The existing instance is reused, and a new SearchEventVo
                                    // carrying the hospital id is posted instead of creating
                                    // another fragment.
                                    RxBus.getDefault().post(new SearchEventVo(mUser.hospitalId, null));
                                }
                                break;
                            case 2:
                                fragment = (DocSelectorFragment) fragmentMap.get(100);
                                if (fragment == null) {
                                    fragment = DocSelectorFragment.newInstanceOfType(223);
                                    fragmentMap.put(100, fragment);
                                }
                                break;
                            case 3:
                                fragment = (DocSelectorFragment) fragmentMap.get(102);
                                if (fragment == null) {
                                    fragment = DocSelectorFragment.newInstanceWithHosp(224, searchEventVo.getHospId());
                                    fragmentMap.put(102, fragment);
                                } else {
                                    RxBus.getDefault().post(new SearchEventVo(searchEventVo.getHospId(), null));
                                }
                                break;
                            default:
                                break;
                        }
                        // Avoids pushing the fragment already on screen onto the stack again.
                        if (currentFragment != fragment) {
                            switchFragment(fragment, false);
                        }
                    }
                });
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        if (!popFragment()) {
            // Reached only when the stack has one entry or fewer, so back from the menu closes the
            // screen.
            appManager.finishActivity();
        }
    }

    public ArrayList<DoctorInfo> getPreselectedDoctors() {
        return preselectedDoctors;
    }

    @AfterViews
    void init() {
        searchLayout.setVisibility(View.VISIBLE);
        searchEdit.setEnabled(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setHint(R.string.search_doc_phone_name);
        // getSerializableExtra returns null when the caller sent no list, so preselectedDoctors
        // may be null.
        preselectedDoctors = (ArrayList<DoctorInfo>) getIntent().getSerializableExtra("intent_select_doc");
        teamId = getIntent().getStringExtra("intent_team_id");
        titleText.setText(R.string.add_family_doc_member);
        selectNumText.setText(String.format(getString(R.string.tv_have_choice_preson), "0"));
        initMenus();
        // The map must exist before the subscriptions start, because the search handler reads it.
        fragmentMap = new HashMap<>(3);
        fragmentMap.put(99, DocSelectorFragment.newMenuInstance(menuItems));
        switchFragment(fragmentMap.get(99), false);
        subscribeSearchEvents();
        subscribeSelectEvents();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // 17 is the request code used by onCommitClick; other codes are ignored even on RESULT_OK.
        if (requestCode == 17) {
            finishWithResult(data.getStringExtra("INTENT_SELECT_DOCTOR_RESULT"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectSubscription != null) {
            selectSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed only when there is a fragment to return to; otherwise the
                // default key handling runs.
                if (fragmentStack.size() > 1) {
                    return popFragment();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Click(R.id.btn_commit)
    void onCommitClick() {
        // At least one selected doctor is required before the follow-up screen opens.
        if (selectedDoctors == null || selectedDoctors.size() <= 0) {
            toast.shortToast("请选择医生");
            return;
        } else {
            bundle = new Bundle();
            bundle.putSerializable("INTENT_SELECT_DOCTOR", selectedDoctors);
            bundle.putSerializable("INTENT_TEAM_ID", teamId);
            uiControler.startSelectedDocActivityForResult(this, 17, bundle);
        }
    }

    public ArrayList<DoctorInfo> getSelectedDoctors() {
        return selectedDoctors;
    }

    @AfterTextChange(R.id.et_search)
    void onSearchTextChanged(Editable s) {
        String text = s.toString();
        // Set only on the first change of a search session, so later keystrokes keep the fragment
        // shown before searching started.
        if (searchPreFragment == null) {
            searchPreFragment = currentFragment;
        }
        if (TextUtils.isEmpty(text)) {
            // The search fragment is dropped from the top of the stack, so returning does not push
            // searchPreFragment again when it is already the top.
            int last = fragmentStack.size() - 1;
            // last > 0 keeps the stack from being emptied.
            if (last > 0 && fragmentStack.get(last) == fragmentMap.get(106)) {
                fragmentStack.remove(last);
            }
            // Example: stack [menu, hosp] and typing "a" gives [menu, hosp, search]; clearing
            // removes search, hosp is then the top, so isPop is true and hosp is not pushed again.
            switchFragment(searchPreFragment, fragmentStack.get(fragmentStack.size() - 1) == searchPreFragment);
            // Clearing ends the session, so the next non-empty text records the fragment shown at
            // that moment.
            searchPreFragment = null;
        } else {
            DocSelectorFragment fragment = (DocSelectorFragment) fragmentMap.get(106);
            if (fragment == null) {
                // The search fragment is built once with the first text; later text reaches it
                // only through the SearchEventVo posted below.
                fragment = DocSelectorFragment.newSearchInstance(text);
                fragmentMap.put(106, fragment);
            }
            if (currentFragment != fragment) {
                switchFragment(fragment, false);
            }
            RxBus.getDefault().post(new SearchEventVo(text));
        }
    }

    private void finishWithResult(String doctors) {
        // An empty or null result leaves the activity open with no result set.
        if (TextUtils.isEmpty(doctors)) {
            return;
        }
        // The result goes back on the launching intent rather than a new one.
        Intent intent = getIntent();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("result_select_doc", doctors);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        appManager.finishActivity(this);
    }


    /**
     * 控制切换Fragment
     */
    private void switchFragment(Fragment targetFragment, boolean isPop) {
        // The transaction is created before the null check, but a null target returns without
        // committing it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (targetFragment == null) {
            return;
        }
        // The key under which the target is stored decides the title and bottom bar: 99 and 100
        // hide the bar, and every other key shows it with the doctor-selection title.
        for (Map.Entry<Integer, Fragment> entry : fragmentMap.entrySet()) {
            if (entry.getValue() == targetFragment) {
                if (entry.getKey() == 100 || entry.getKey() == 99) {
                    bottomLayout.setVisibility(View.GONE);
                    if (entry.getKey() == 100) {
                        titleText.setText(R.string.select_hosp);
                    } else {
                        titleText.setText(R.string.add_family_doc_member);
                    }
                } else {
                    titleText.setText(R.string.select_doc);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        if (!isPop) {
            fragmentStack.add(targetFragment);
        }

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Fragments are only hidden and never removed, so a fragment shown before is revealed
        // rather than added again.
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.fl_content, targetFragment);
        } else {
            transaction.show(targetFragment);
        }
        transaction.commit();
        // Must be updated after the commit call so the next switch hides this fragment.
        currentFragment = targetFragment;
    }

}
