/*
 * Runs the doctor's home screen: a per-day list of registrations fetched page by page, a floating
 * menu with four shortcuts to other screens, and a top menu button that slides FloatFragment in
 * and out of fl_fragment. The shown day is an offset from today in currentIT, moved by the arrows
 * (next stops at 14, previous at 0) or set from a date picked in onActivityResult. Each change
 * calls getAppointmentRecord, which also runs on resume, pull-to-refresh and load-more. While the
 * panel is open the floating menu is hidden and back goes to the panel; otherwise two quick back
 * presses exit.
 */
package com.solrolin.doctor.ui.doctor;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.softwareupdate.SoftwareUpdate;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.base.BaseListEntity;
import com.solrolin.doctor.ui.doctor.adapter.CurrentAppointmentAdapter;
import com.solrolin.doctor.ui.doctor.entity.AppointmentCombination;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.widget.WeightUtils;
import com.google.gson.reflect.TypeToken;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.DateUtils;

/**
 * Description：首页
 */
@EActivity(R.layout.main_activity)
public class MainActivity extends BaseFragmentActivity {
    @ViewById
    TextView tv_time_and_people;
    @ViewById
    RecyclerView rv_content;
    @ViewById
    ImageView iv_menu, iv_last, iv_next;
    @ViewById
    SwipeRefreshLayout srl_content;

    @ViewById
    public LinearLayout ll_header;

    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * The panel currently shown; a new instance is made on each open and removed on close, so it
     * is null until the menu is first opened.
     */
    private FloatFragment ff;
    /**
     * 菜单是否打开
     */
    private boolean menuIsOpen = false;

    private FloatingActionButton rightLowerButton;
    private FloatingActionMenu rightLowerMenu;
    private ImageView fabIconNew;

    private CurrentAppointmentAdapter mAdapter;
    private Intent smIntent;

    public final static String INTENT_TIME = "intent_time";
    /**
     * Date string picked on the time screen, or null while days count from today; cleared when an
     * arrow lands on offset 0.
     */
    private String time;
    /**
     * Day of the latest request, read later by its response callback and by the header click
     * listener, so both use whatever the last call set.
     */
    private Date date;
    // 请求码
    public final static int REQ_CODE_SELECT_TIME = 291;
    public final static int REQ_CODE_SELECT_HEADER = 292;
    /**
     * Offset in days from today of the shown day; 0 is today.
     */
    private int currentIT = 0;
    private int diffVal = 0;
    /**
     * Time of the last back press that showed the exit toast, 0 until then.
     */
    private long mExitTime = 0;

    @AfterViews
    void init() {
        fm = getSupportFragmentManager();
        vRequest = new VRequest(this, TAG);

        SoftwareUpdate.getVersion(context);

        fabIconNew = new ImageView(this);
        fabIconNew.setImageResource(R.mipmap.zhankai);

        FloatingActionButton.LayoutParams flp = new FloatingActionButton.LayoutParams((int) getResources().getDimension(R.dimen.floating_width), (int) getResources().getDimension(R.dimen.floating_height));
        flp.setMargins(0, 0, 0, 0);
        // The main floating button shows only fabIconNew on a transparent background; the four
        // sub-buttons share one builder and one set of layout params.
        rightLowerButton = new FloatingActionButton.Builder(this)
                .setContentView(fabIconNew, flp)
                .build();
        rightLowerButton.setBackgroundResource(android.R.color.transparent);
        FrameLayout.LayoutParams blueContentParams = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.floating_width), (int) getResources().getDimension(R.dimen.floating_height));
        blueContentParams.setMargins(0, 0, 0, 0);
        SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(this);
        rLSubBuilder.setBackgroundDrawable(WeightUtils.getTransparentDrawable());
        rLSubBuilder.setLayoutParams(blueContentParams);

        ImageView rlIcon1 = new ImageView(this);
        ImageView rlIcon2 = new ImageView(this);
        ImageView rlIcon3 = new ImageView(this);
        ImageView rlIcon4 = new ImageView(this);
        rlIcon2.setImageResource(R.mipmap.huanzheguanli);
        rlIcon1.setImageResource(R.mipmap.yimai);
        rlIcon4.setImageResource(R.mipmap.menzhenshezhi);
        rlIcon3.setImageResource(R.mipmap.huanzhetiwen);

        // Set 4 SubActionButtons
        rightLowerMenu = new FloatingActionMenu.Builder(this)
                .addSubActionView(rLSubBuilder.setContentView(rlIcon1, blueContentParams).build())
                .addSubActionView(rLSubBuilder.setContentView(rlIcon2, blueContentParams).build())
                .addSubActionView(rLSubBuilder.setContentView(rlIcon3, blueContentParams).build())
                .addSubActionView(rLSubBuilder.setContentView(rlIcon4, blueContentParams).build())
                .attachTo(rightLowerButton)
                .build();
        // Each shortcut folds the menu with animation before opening its screen, so it is closed
        // when the user comes back.
        rlIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightLowerMenu.close(true);
                uiControler.jumpToDoctorRelationActivity();
            }
        });
        rlIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightLowerMenu.close(true);
                uiControler.jumpToPatientMainActivity();
            }
        });
        rlIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightLowerMenu.close(true);
                uiControler.jumpToQuestionListActivity();
            }
        });
        rlIcon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightLowerMenu.close(true);
                uiControler.jumpToDoctorSetOutpatientActivity();
            }
        });

        // RightBtnClick spins fabIconNew as the menu opens and closes; menuBtnClickable detaches
        // and reattaches it around the panel.
        rightLowerMenu.setStateChangeListener(new RightBtnClick());

        // Pull-to-refresh and load-more both reload the current offset and picked date, using
        // whatever pageNum holds at that moment.
        initSwipeRefresh(srl_content, new RefreshList() {
            @Override
            public void refresh() {
                getAppointmentRecord(currentIT, time);
            }
        });
        initRecycleView(rv_content, new LoadMore() {
            @Override
            public void loadMore() {
                getAppointmentRecord(currentIT, time);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen resumes; after a picker result, onActivityResult has already
        // run, so this makes a second request with the new currentIT.
        getAppointmentRecord(currentIT, time);
    }

    @Click(R.id.iv_last)
    void showLastBtnClickable() {
        // Steps back only while above today; pageNum returns to 1 so the response replaces the
        // adapter instead of appending. Reaching offset 0 drops any picked date so later requests
        // count from today.
        if (currentIT > 0) {
            pageNum = 1;
            currentIT--;
            if (currentIT == 0) {
                time = null;
            }
            getAppointmentRecord(currentIT, time);
        }
        // The previous arrow is gray at 0 or below, the next arrow gray at 14 or above, both
        // active between. Example: at 1, a tap moves to 0, loads today and grays the previous
        // arrow.
        if (currentIT <= 0) {
            iv_next.setImageResource(R.mipmap.next);
            iv_last.setImageResource(R.mipmap.last_gray);
        } else if (currentIT < 14 && currentIT > 0) {
            iv_last.setImageResource(R.mipmap.last);
            iv_next.setImageResource(R.mipmap.next);
        } else {
            iv_next.setImageResource(R.mipmap.next_gray);
            iv_last.setImageResource(R.mipmap.last);
        }
    }

    @Click(R.id.iv_next)
    void showNextBtnClickable() {
        // Counterpart of showLastBtnClickable with an upper limit of 14 days ahead; time is
        // cleared only when stepping from -1 to 0, which needs a negative offset as set by
        // onActivityResult.
        if (currentIT < 14) {
            pageNum = 1;
            currentIT++;
            if (currentIT == 0) {
                time = null;
            }
            getAppointmentRecord(currentIT, time);
        }
        if (currentIT >= 14) {
            iv_next.setImageResource(R.mipmap.next_gray);
            iv_last.setImageResource(R.mipmap.last);
        } else if (currentIT < 14 && currentIT > 0) {
            iv_last.setImageResource(R.mipmap.last);
            iv_next.setImageResource(R.mipmap.next);
        } else {
            iv_next.setImageResource(R.mipmap.next);
            iv_last.setImageResource(R.mipmap.last_gray);
        }
    }

    @Click(R.id.iv_menu)
    public void menuBtnClickable() {
        // Folds the floating menu first so its sub-buttons are not left spread out while the panel
        // toggles.
        if (rightLowerMenu.isOpen()) {
            rightLowerMenu.close(true);
        }
        ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.top_in, R.anim.bottom_out);
        if (menuIsOpen) {// 打开状态点击是关闭，所以状态码决定的为打开状态时，点击关闭
            iv_menu.setRotation(90);
            PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
            ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(iv_menu, pvhR);
            animation.start();
            // Closing undoes each step of the opening branch: the panel is removed, and the
            // floating button is shown, made clickable and given a new RightBtnClick.
            ft.remove(ff);
            ft.commit();
            fabIconNew.setVisibility(View.VISIBLE);
            rightLowerMenu.setStateChangeListener(new RightBtnClick());
            rightLowerButton.setClickable(true);
            menuIsOpen = false;
        } else {// 关闭状态点击时是打开，所以状态码决定的为关闭状态时，点击打开
            iv_menu.setRotation(0);
            PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 90);
            ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(iv_menu, pvhR);
            animation.start();
            // Opening adds a fresh FloatFragment_ tagged with FloatFragment's simple name, then
            // hides and disables the floating button; the hidden icon is what onKeyDown checks to
            // route back presses to the panel.
            ff = new FloatFragment_();
            ft.add(R.id.fl_fragment, ff, FloatFragment.class.getSimpleName());
            ft.commit();
            fabIconNew.setVisibility(View.GONE);
            rightLowerMenu.setStateChangeListener(null);
            rightLowerButton.setClickable(false);
            menuIsOpen = true;
        }
    }

    private void getAppointmentRecord(int dayOffset, String time) {
        Map<String, Object> param = new HashMap<>();
        // With no picked date, or with a nonzero offset, the day counts from today; only offset 0
        // with a picked date uses that date. Example: dayOffset 2 gives today plus two days
        // whatever time holds; dayOffset 0 with time set gives that date.
        if (TextUtils.isEmpty(time) || dayOffset != 0) {
            date = DateUtils.addDay(DateUtils.parse(DateUtils.getNow()), dayOffset);
        } else {
            date = DateUtils.parse(time);
            date = DateUtils.addDay(date, dayOffset);
        }
        // The day is sent in FORMAT_SHORT, with page and rows for paging.
        param.put("date", DateUtils.format(date, DateUtils.FORMAT_SHORT));
        param.put("page", pageNum);
        param.put("rows", pageRows);
        vRequest.jsonRequest(Request.Method.GET, "hospital/user/client/hadregistration",
                param, Objects.requireNonNull(vRequest).new JsonObjResponseListen() {
                    @Override
                    public void onResponse(JSONObject response) {
                        super.onResponse(response);
                        try {
                            // Only a response whose success flag is true updates the screen; a
                            // missing key throws JSONException, which is printed and skipped.
                            if (response.getBoolean("success")) {
                                BaseListEntity<AppointmentCombination> ble = gson.fromJson(
                                        response.getJSONObject("message").toString(), new TypeToken<BaseListEntity<AppointmentCombination>>() {
                                        }.getType());
                                // Joins the day in FORMAT_CUSTOM, its weekday and the total
                                // registration count from totalCount.
                                tv_time_and_people.setText(DateUtils.format(date, DateUtils.FORMAT_CUSTOM) + "  "
                                        + DateUtils.getWeekForToday(DateUtils.format(date, DateUtils.FORMAT_LONG)) + "  "
                                        + String.format(getString(R.string.tv_people_number), ble.totalCount));
                                // Tapping the header opens the picker with REQ_CODE_SELECT_TIME,
                                // passing the shown day in FORMAT_LONG; the choice comes back in
                                // onActivityResult.
                                tv_time_and_people.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        bundle = new Bundle();
                                        bundle.putString("INTENT_TIME", DateUtils.format(date, DateUtils.FORMAT_LONG));
                                        uiControler.jumpToMainSelectTimeActivity(bundle, REQ_CODE_SELECT_TIME);
                                    }
                                });
                                if (ble != null) {
                                    // Example: pageNum 2, pageRows 10 and totalCount 15 give 20 >=
                                    // 15, so no further page is fetched.
                                    if ((pageNum * pageRows) >= ble.totalCount) {
                                        hasNext = false;
                                    }
                                    // The first page builds a new adapter, which drops rows of any
                                    // earlier day; later pages go to updateList on the existing
                                    // one.
                                    if (pageNum == 1) {
                                        mAdapter = new CurrentAppointmentAdapter(context, ble.list, hasNext);
                                        rv_content.setAdapter(mAdapter);
                                    } else {
                                        mAdapter.updateList(ble.list, hasNext);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Stops the refresh spinner after any response that reaches this callback,
                        // whether or not it succeeded.
                        srl_content.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CODE_SELECT_TIME) {
                // The picked date is read under INTENT_TIME and becomes the new shown date.
                time = data.getStringExtra(INTENT_TIME);
                date = DateUtils.parse(time);
                try {
                    if (DateUtils.isTodayAfter(DateUtils.format(new Date()), time)) {
                        iv_last.setImageResource(R.mipmap.last);
                    }
                    // The day difference between today and the picked date comes from
                    // DateUtils.calcDateDiff; if parsing fails, diffVal keeps its previous value.
                    diffVal = DateUtils.calcDateDiff(DateUtils.format(new Date()), time, DateUtils.FORMAT_SHORT);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Both branches give -diffVal: a diffVal of -3 sets currentIT to 3 and a diffVal
                // of 2 sets it to -2.
                if (diffVal < 0) {
                    currentIT = Math.abs(diffVal);
                } else {
                    currentIT = -diffVal;
                }
                // Offset 0 makes getAppointmentRecord use the picked date itself.
                getAppointmentRecord(0, time);
            } else if (requestCode == 17 || requestCode == 18) {
                // 头像选择结果交给个人信息页处理
                Fragment mFragment = fm.findFragmentByTag(MyCenterInfoFragment_.class.getSimpleName());
                // Request codes 17 and 18 go to the MyCenterInfoFragment_ page, found by the tag
                // FloatFragment gave it when adding it to this same manager.
                mFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Animates the floating button's icon; menuBtnClickable removes this listener while the panel
     * is open and attaches a new one on close.
     */
    class RightBtnClick implements FloatingActionMenu.MenuStateChangeListener {

        @Override
        public void onMenuOpened(FloatingActionMenu floatingActionMenu) {
            //Rotate the icon of rightLowerButton 45 degrees clockwise
            fabIconNew.setRotation(0);
            PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 45);
            ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(fabIconNew, pvhR);
            animation.start();
        }

        @Override
        public void onMenuClosed(FloatingActionMenu floatingActionMenu) {
            //Rotate the icon of rightLowerButton 45 degrees counter-clockwise
            fabIconNew.setRotation(45);
            PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
            ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(fabIconNew, pvhR);
            animation.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A hidden floating icon means the panel is open, so the key goes to
            // FloatFragment.onKey, which closes it.
            if (fabIconNew.getVisibility() == View.GONE) {
                ff.onKey(getWindow().getDecorView(), keyCode, event);
            } else {
                // The first press, or any press more than 2000 ms after the last recorded one,
                // shows a toast and records the time; a second press within 2000 ms exits.
                // Example: presses at 0 and 1500 ms exit, at 0 and 2500 ms only toast twice.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    toast.shortToast("再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                } else {
                    appManager.AppExit(context);
                }
            }
            // Back is always consumed here, so the default handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
