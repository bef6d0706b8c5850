/*
 * Shows discussion lists as swipeable tabs: two fixed tabs for the user's own discussions and for
 * all groups, then one tab per section returned for the user. init sets up the title bar, requests
 * an intro dialog and asks a FollowSectionPresenter for sections. showSections, the SectionView
 * callback, rebuilds the titles, the fragments and a new pager adapter. When the static
 * needRefresh is true, onResume reloads the sections and returns to the first tab.
 */
package com.solrolin.doctor.ui.illnessdiscuss.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.discuss.presenter.FollowSectionPresenter;
import com.solrolin.doctor.ui.discuss.contract.SectionView;
import com.solrolin.doctor.ui.discuss.view.DiscussListFragment;
import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.homemvp.entity.DialogEntity;
import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionInfo;
import com.solrolin.doctor.widget.fragment.HealthIntroDialogFragment;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.discuss_list_activity)
public class DiscussionListActivity extends BaseFragmentActivity implements SectionView {

    @ViewById(R.id.sit_title)
    SlidingTabLayout tabLayout;
    @ViewById(R.id.vp_content)
    ViewPager viewPager;
    @ViewById(R.id.iv_edit)
    ImageView editButton;
    @ViewById(R.id.iv_right)
    ImageView rightButton;
    @ViewById(R.id.tv_title)
    TextView titleView;
    /**
     * Tab labels indexed like fragments: entries 0 and 1 are the fixed tabs, and entry i + 2 is
     * section i's name.
     */
    private String[] titles;
    /**
     * Static, so it is shared across instances and outlives this activity; onResume resets it on
     * every resume, whether or not a reload happened.
     */
    public static boolean needRefresh = false;


    private ArrayList<Fragment> fragments;
    private FollowSectionPresenter presenter;

    private DiscussionPagerAdapter pagerAdapter;
    /**
     * Increased on each rebuild and shifted into the high 32 bits of item ids, so ids from an
     * earlier page set never equal the current ones.
     */
    private int pageGeneration = 0;

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @Override
    public void showSections(List<SectionInfo> list) {
        fragments = new ArrayList<>();
        // A null or empty section list still yields the two fixed tabs: getInstance(null) for the
        // first tab and getInstance("") for the second.
        if (list == null || list.size() <= 0) {
            titles = new String[2];
            titles[0] = getString(R.string.tv_my_discuss);
            titles[1] = getString(R.string.tv_all_kind_of_group);
            for (int i = 0; i < titles.length; i++) {
                if (titles[i].equals(getString(R.string.tv_my_discuss))) {
                    fragments.add(DiscussListFragment.getInstance(null));
                } else if (titles[i].equals(getString(R.string.tv_all_kind_of_group))) {
                    fragments.add(DiscussListFragment.getInstance(""));
                }
            }
        } else {
            // Example: three sections give five titles, with the section names at indexes 2 to 4.
            titles = new String[list.size() + 2];
            titles[0] = getString(R.string.tv_my_discuss);
            titles[1] = getString(R.string.tv_all_kind_of_group);
            for (int i = 0; i < list.size(); i++) {
                titles[i + 2] = list.get(i).getSectionName();

            }
            // Any title other than the two fixed labels maps back to section i - 2; for example,
            // titles[3] gets list.get(1).getSectionId().
            for (int i = 0; i < titles.length; i++) {
                if (titles[i].equals(getString(R.string.tv_my_discuss))) {
                    fragments.add(DiscussListFragment.getInstance(null));
                } else if (titles[i].equals(getString(R.string.tv_all_kind_of_group))) {
                    fragments.add(DiscussListFragment.getInstance(""));
                } else {
                    fragments.add(DiscussListFragment.getInstance(list.get(i - 2).getSectionId()));
                }
            }
        }
        // FragmentPagerAdapter finds existing fragments by a tag built from getItemId. The new
        // generation makes those lookups miss, so the freshly built fragments from getItem are
        // attached instead of the old ones.
        pageGeneration++;
        pagerAdapter = new DiscussionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        pagerAdapter.notifyDataSetChanged();
        // A limit equal to the page count keeps every tab's fragment alive, for example all five
        // in the three-section case.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);

        viewPager.setCurrentItem(0);
    }
    public void getDialogData (){
        Map<String,Object> param = new HashMap<>();
        param.put("userId", SPUtils.getUserInfo(Utils.context).getUserId());
        param.put("userType", "type_doc");
        param.put("moduleType", "type_cloud");
        param.put("clientType", "type_doc");
        // needToast is static, so turning it off here is not limited to this request.
        BaseSubscriber.needToast = false;
        new HomeRequestController().getVersionDialog(new BaseSubscriber<BaseObjEntityV2<DialogEntity>>(Utils.context,
                new SubscriberOnNextListener<BaseObjEntityV2<DialogEntity>>() {
                    @Override
                    public void onNext(BaseObjEntityV2<DialogEntity> dialogEntity) {
                        // Nothing is shown when the returned id is null; otherwise the dialog gets
                        // the page URL template, the id and the menu title.
                        if (dialogEntity.getMessage().id == null) {
                            return;
                        } else {
                            HealthIntroDialogFragment.newInstance(ApiConstants.getRequestUrl("medcare/dest/client/clientModules/index.html?id=%s")
                                    , dialogEntity.getMessage().id,
                                    getString(R.string.menu_yun)).show(getSupportFragmentManager(), "");
                        }

                    }
                }, new SubscriberOnErrorListener() {
            // Failures are ignored, so no dialog and no message appear.
            @Override
            public void onError(Object e) {
            }
        }), ParamUtils.convertParam(param));
    }
    /**
     * Runs once the views are bound; presenter and mUser must be set before loadDiscussions, which
     * uses both.
     */
    @AfterViews
    void init() {
        titleView.setText(R.string.menu_yun);
        presenter = new FollowSectionPresenter(context, this);
        rightButton.setImageResource(R.mipmap.ymq_icon_tj);
        rightButton.setVisibility(View.VISIBLE);
        getDialogData(); //弹框
        mUser = utils.SPUtils.getUserInfo(context);
        loadDiscussions();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // pagerAdapter is non-null only after showSections has run once, so a refresh request that
        // arrives before the first load is dropped and only cleared below.
        if (needRefresh && pagerAdapter != null) {
            BaseSubscriber.closeCurrentLoadingDialog();
            loadDiscussions();
            if (tabLayout!=null){
                tabLayout.setCurrentTab(0);
            }
        }
        needRefresh = false;
    }

    private void loadDiscussions() {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", mUser.userId);
        param.put("type", "type_user");
        presenter.loadFollowSections(param);
    }

    @Click({R.id.iv_edit, R.id.iv_right})
    void onIconClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                uiControler.openEditPage();

                break;
            case R.id.iv_right:
                uiControler.openAddPage();

                break;

        }
    }

    /**
     * Reads the activity's fragments and titles directly, so both must be filled before the
     * adapter is set on the pager.
     */
    private class DiscussionPagerAdapter extends FragmentPagerAdapter {

        public DiscussionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public long getItemId(int position) {
            return ((long) pageGeneration << 32) + position;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and re-create every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }
}
