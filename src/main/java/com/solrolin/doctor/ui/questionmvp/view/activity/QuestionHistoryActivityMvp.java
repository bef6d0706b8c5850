package com.solrolin.doctor.ui.questionmvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.questionmvp.entity.ChangePageEvent;
import com.solrolin.doctor.ui.questionmvp.entity.Comments;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionHistory;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionScrollerEvent;
import com.solrolin.doctor.ui.questionmvp.presenter.QuestionHistoryPresenter;
import com.solrolin.doctor.ui.questionmvp.view.fragment.QuestionHistoryFragment;
import com.solrolin.doctor.ui.questionmvp.view.interfaces.QuestionHistoryView;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.LogUtils;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.record.MediaManager;

/**
 * Pages through one patient's question history, one fragment per history entry. The on-screen page
 * numbers start at 1, while ViewPager positions start at 0.
 */
@EActivity(R.layout.question_history_activity)
public class QuestionHistoryActivityMvp extends BaseFragmentActivity implements QuestionHistoryView {

    /**
     * Intent extra key for the patient id, which is passed to the presenter's question-id request.
     */
    public static final String INTENT_PATIENT_ID = "intent_patient_id";

    @ViewById ViewPager vp_content;
    @ViewById TextView tv_page,tv_title;
    @ViewById ImageView iv_btn_left,iv_btn_right;
    @ViewById LinearLayout line_page;
    @ViewById RelativeLayout rl_none_data;

    protected Subscription mSubForScroll;
    private QuestionHistoryPresenter historyPresenter;
    private ArrayList<Fragment> fragmentList;
    private MyPagerAdapter mAdapter = null;
    public QuestionHistoryFragment currentFragment;
    private int currentPage;
    private int allPage;
    private String userId;

    private void initRxBus() {
        // Page changes arrive over RxBus, including the ones this activity's own arrow buttons
        // post. Page numbers start at 1, so page n selects pager item n-1, and values of 0 or less
        // are ignored.
        mSubscription = RxBus.getDefault().toObservable(ChangePageEvent.class)
                .subscribe(new Action1<ChangePageEvent>() {
                    @Override
                    public void call(ChangePageEvent event) {
                        LogUtils.e(TAG,"call: "+event.getPageNum());
                        if(event != null && event.getPageNum() > 0){
                            vp_content.setCurrentItem(event.getPageNum()-1);
                        }
                    }
                });

        // Hides the page bar while the content scrolls up and shows it again on any other scroll
        // event.
        mSubForScroll = RxBus.getDefault().toObservable(QuestionScrollerEvent.class)
                .subscribe(new Action1<QuestionScrollerEvent>() {
                    @Override
                    public void call(QuestionScrollerEvent event) {
                        if (event != null) {
                            if(event.isUp()){
                                line_page.setVisibility(View.GONE);
                            }else{
                                line_page.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Shows the position as "current/all", e.g. "2/5". The left arrow is hidden and unclickable on
     * page 1, and the right arrow is hidden and unclickable on the last page. INVISIBLE keeps
     * their space in the layout.
     */
    private void setPage(){
        tv_page.setText(currentPage+"/"+allPage);
        iv_btn_left.setVisibility(currentPage == 1?View.INVISIBLE:View.VISIBLE);
        iv_btn_left.setClickable(currentPage == 1?false:true);
        iv_btn_right.setVisibility(currentPage < allPage ?View.VISIBLE:View.INVISIBLE);
        iv_btn_right.setClickable(currentPage < allPage ?true:false);
    }

    @Click(R.id.rl_left)
    void back() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init(){

        tv_title.setText(R.string.tv_question_history_record);
        userId = getIntent().getStringExtra(INTENT_PATIENT_ID);
        historyPresenter = new QuestionHistoryPresenter(context, this);
        historyPresenter.getQuesIdList(userId);

        // On each page selection, updates currentFragment and the page number (position 0 is page
        // 1) and brings back a page bar that scrolling may have hidden.
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentFragment = (QuestionHistoryFragment) fragmentList.get(position);
                currentPage = position +1;
                line_page.setVisibility(View.VISIBLE);
                setPage();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initRxBus();
    }
    /**
     * 上一页 / 下一页
     */
    @Click({R.id.iv_btn_left,R.id.iv_btn_right})
    void nextOrLast(View view){
        // The buttons do not move the pager themselves. They post a ChangePageEvent, the RxBus
        // subscriber moves the pager, and onPageSelected then refreshes the indicator.
        switch (view.getId()){
            case R.id.iv_btn_left:
                if (currentPage>1) {
                    RxBus.getDefault().post(new ChangePageEvent(currentPage-1));
                }
                break;
            case R.id.iv_btn_right:
                if (allPage > currentPage) {
                    RxBus.getDefault().post(new ChangePageEvent(currentPage+1));
                }
                break;

        }
    }

    @Override
    public void getQuestionHistory(List<Comments> list) {

    }

    @Override
    public void getQuesIdHistory(List<QuestionHistory> list) {
        // A null or empty list only shows the no-data view. The pager then gets no adapter and
        // fragmentList stays unset.
        if(list != null && list.size() >0){
            rl_none_data.setVisibility(View.GONE);
            fragmentList = new ArrayList<Fragment>();
            for (int i = 0;i<list.size();i++){
                // Each entry is told its own page number and the total before its fragment is
                // built, e.g. the third of five gets 3 and 5.
                list.get(i).setCurrentPage(i+1);
                list.get(i).setAllPage(list.size());
                fragmentList.add(QuestionHistoryFragment.getInstence(list.get(i)));
            }

            // The state for page one is set here directly, matching what onPageSelected sets for
            // later pages.
            currentPage = 1;
            allPage = list.size();
            setPage();
            currentFragment = (QuestionHistoryFragment) fragmentList.get(0);
            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
            // Setting the off-screen limit to the list size keeps every page's fragment alive, so
            // moving between pages does not rebuild them.
            vp_content.setOffscreenPageLimit(list.size());
            vp_content.setAdapter(mAdapter);
            line_page.setVisibility(View.VISIBLE);
        }else{
            rl_none_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        if (mSubForScroll != null) {
            mSubForScroll.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // MediaManager is released on every pause, not only when the activity is destroyed.
        MediaManager.release();
        super.onPause();
    }

    private class MyPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE reports every item as changed, so any data-set change makes the pager
            // recreate all of its pages.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public int getCount() {
            // Relies on fragmentList, which exists only once a non-empty list has arrived. The
            // adapter is attached only after that point.
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }
}
