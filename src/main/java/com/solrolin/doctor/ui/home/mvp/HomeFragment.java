/*
 * Fills the home screen from the stored user and from two presenters. HomeFragment_ binds the view
 * fields and then calls init, which builds the menu grid and the empty appointment list, shows the
 * stored doctor, creates HomeDataPresenter and HospitalCheckPresenter, and calls loadData. The
 * presenters answer through the HomeView and ListStateView callbacks, and each callback updates
 * one part of the screen; onLoadComplete ends the pull-to-refresh. Click handlers wired by
 * HomeFragment_ start other screens, call uiControler, or switch the main screen's tab through
 * openTab, which checks useStatus. Without mUser, nothing is shown or loaded.
 */
package com.solrolin.doctor.ui.home.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQMainActivity_;
import com.solrolin.doctor.ui.home.adapter.HomeMenuAdapter;
import com.solrolin.doctor.ui.home.adapter.RecentWaitDoctorAdapter;
import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.solrolin.doctor.ui.homemvp.entity.Banner;
import com.solrolin.doctor.ui.homemvp.entity.CountEntity;
import com.solrolin.doctor.ui.homemvp.entity.HomeMenu;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp;
import com.solrolin.doctor.ui.message.view.HomeView;
import com.solrolin.doctor.ui.message.view.ListStateView;
import com.solrolin.doctor.ui.mymvp.entity.AccountDataEntity;
import com.solrolin.doctor.ui.mymvp.view.activity.MyAccountActivityMvp_;
import com.solrolin.doctor.ui.ecg.view.ECGPatientListActivity_;
import com.solrolin.doctor.ui.patient.list.HomeDataPresenter;
import com.solrolin.doctor.ui.patient.list.HospitalCheckPresenter;
import com.solrolin.doctor.ui.patientv2.view.activity.ACSAddPatientActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.ACSPatientListActivity_;
import com.solrolin.doctor.widget.MarqueeView;
import com.solrolin.doctor.widget.ObservableScrollView;
import com.solrolin.doctor.widget.RatingBarView;
import com.solrolin.doctor.widget.RecycleViewScroll;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * The home tab (its views are bound by HomeFragment_): the doctor's card, the banners, the
 * scrolling dynamics, the counts, the diamond balance, the five-item grid, the ACS and
 * family-doctor blocks and the first waiting appointments. Pulling down reloads them all.
 */
public class HomeFragment extends BaseFragment implements HomeView, ListStateView {

    /**
     * HomeFragment_ binds these when the view is created and sets them back to null in
     * onDestroyView, so they hold views only between those two points.
     */
    Toolbar toolbar;
    SmartRefreshLayout refreshLayout;
    ObservableScrollView scrollView;
    GifImageView gifRefreshIcon;
    ImageView avatarImage;
    TextView refreshText;
    TextView appointmentTitle;
    TextView realNameText;
    TextView jobTitleText;
    TextView scoreText;
    TextView hospitalText;
    TextView departmentText;
    TextView diamondCountText;
    TextView patientCountText;
    RatingBarView ratingBar;
    TextView reservationCountText;
    TextView orderCountText;
    /** The red dot of the message button (unread service chats, set by the main screen). */
    public TextView moreText;
    ConvenientBanner<Banner> banner;
    MarqueeView marqueeView;
    RecycleViewScroll menuRecycler;
    RecycleViewScroll appointmentRecycler;
    RecycleViewScroll articleRecycler;
    RelativeLayout headerLayout;
    LinearLayout learningLayout;
    LinearLayout bannerLayout;
    ImageView ivShare;
    View viewTitleBar;

    /**
     * Created in init; loadData needs both, which is why init creates them before its first call.
     */
    private HomeDataPresenter presenter;
    private HospitalCheckPresenter hospitalPresenter;
    /**
     * Kept so that showAppointments can replace its rows on each load.
     */
    private RecentWaitDoctorAdapter appointmentAdapter;

    void init() {
        setStatusBarStyle(viewTitleBar);
        // The five entries are fixed here, and their order is the order of the grid cells.
        List<HomeMenu> menus = new ArrayList<>();
        menus.add(new HomeMenu(R.drawable.menu_1, R.string.home_menu_question));
        menus.add(new HomeMenu(R.drawable.menu_2, R.string.home_menu_discussion));
        menus.add(new HomeMenu(R.drawable.menu_3, R.string.referral_service));
        menus.add(new HomeMenu(R.drawable.menu_4, R.string.follow_up));
        menus.add(new HomeMenu(R.mipmap.icon_sy_menu_5, R.string.tv_ms_calc));
        HomeMenuAdapter menuAdapter = new HomeMenuAdapter(context, menus, false, 63);
        menuAdapter.setPresenter(this);
        // The span count equals the number of entries, so all five sit on one row.
        menuRecycler.setLayoutManager(new GridLayoutManager(context, menus.size()));
        menuRecycler.setAdapter(menuAdapter);

        // Starts empty; showAppointments fills it once the presenter answers.
        appointmentAdapter = new RecentWaitDoctorAdapter(context, new ArrayList<AppointmentInfo>(), false);
        appointmentRecycler.setLayoutManager(new LinearLayoutManager(context));
        appointmentRecycler.setAdapter(appointmentAdapter);

        // Each pull reruns loadData, and onLoadComplete stops the animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadData();
            }
        });
        // The order matters: the stored card shows at once, and the presenters exist before
        // loadData calls them.
        showDoctor();
        presenter = new HomeDataPresenter(context, this);
        hospitalPresenter = new HospitalCheckPresenter(context, this);
        loadData();
    }

    private void loadData() {
        // With no stored user, no request is sent.
        if (mUser == null) {
            return;
        }
        // Seven requests, and each answer updates its own part of the screen through the callbacks
        // below.
        presenter.loadDoctorList();
        presenter.loadDoctorTypeList();
        presenter.loadCount();
        presenter.loadAccountData();
        presenter.loadFamilyDoctorStatus();
        presenter.loadWaitingAppointments();
        hospitalPresenter.checkHospital();
    }

    /** The stored doctor's card. */
    private void showDoctor() {
        if (mUser == null) {
            return;
        }
        realNameText.setText(mUser.realName);
        jobTitleText.setText(mUser.jobTitle);
        hospitalText.setText(mUser.hospitalName);
        departmentText.setText(mUser.department);
        // The same averageScore feeds both the number and the star bar.
        scoreText.setText(String.valueOf(mUser.averageScore));
        ratingBar.setStar(mUser.averageScore, false);
        // headImageUrl goes through ApiConstants.getStaticResourceUrl before loading, as the
        // banner pictures do.
        ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(mUser.headImageUrl), avatarImage, R.mipmap.icon_moren);
    }

    @Override
    public void showCount(CountEntity countEntity) {
        // A null answer leaves the previous counts on screen.
        if (countEntity == null) {
            return;
        }
        patientCountText.setText(String.valueOf(countEntity.getPatientNum()));
        reservationCountText.setText(String.valueOf(countEntity.getReservationNum()));
        orderCountText.setText(String.valueOf(countEntity.getOrderNum()));
    }

    @Override
    public void showAccount(AccountDataEntity entity) {
        // A null account shows 0; otherwise the surplus voucher count is shown, for example 12 as
        // "12".
        diamondCountText.setText(String.valueOf(entity == null ? 0 : entity.getSurplusVoucher()));
    }

    @Override
    public void showBanners(List<Banner> banners) {
        // Null or empty hides the whole banner.
        if (banners == null || banners.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // The banner asks createHolder for a holder per page, and each BannerHolder owns its own
        // ImageView.
        banner.setPages(new CBViewHolderCreator<Holder<Banner>>() {
            @Override
            public Holder<Banner> createHolder() {
                return new BannerHolder();
            }
        }, banners);
    }

    @Override
    public void showTitles(List<String> titles) {
        // Null hides the marquee, but an empty list still shows it with no views.
        if (titles == null) {
            marqueeView.setVisibility(View.GONE);
            return;
        }
        marqueeView.setVisibility(View.VISIBLE);
        List<View> views = new ArrayList<>();
        for (String title : titles) {
            // Each title becomes a single-line TextView, so long titles do not wrap inside the
            // marquee.
            TextView text = new TextView(context);
            text.setText(title);
            text.setSingleLine();
            views.add(text);
        }
        marqueeView.setViews(views);
    }

    @Override
    public void showAppointments(List<AppointmentInfo> appointments, boolean hasNext) {
        // Cleared first, so a refresh replaces the rows instead of adding to them.
        appointmentAdapter.clearList();
        appointmentAdapter.addToList(appointments, hasNext);
        // The heading shows only while at least one appointment is waiting.
        appointmentTitle.setVisibility(appointments == null || appointments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The family-doctor block shows when the doctor's family-doctor service is on. */
    @Override
    public void showLoading(boolean familyDoctorOn) {
        bannerLayout.setVisibility(familyDoctorOn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadComplete() {
        refreshLayout.finishRefresh();
    }

    /** The ACS block shows when the doctor's hospital takes part in ACS care. */
    @Override
    public void onStateChanged(boolean hasData, boolean isRefreshing) {
        learningLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    void onClickView(View view) {
        // Three views share this handler, so it branches on the id, and any other id does nothing.
        int id = view.getId();
        if (id == R.id.tv_add_acs) {
            startActivity(new Intent(context, ACSAddPatientActivity_.class));
        } else if (id == R.id.tv_acs_list) {
            // Passes PATIENT_TYPE set to ACS_PATIENT to the list screen.
            startActivity(new Intent(context, ACSPatientListActivity_.class).putExtra("PATIENT_TYPE", "ACS_PATIENT"));
        } else if (id == R.id.tv_fdq) {
            startActivity(new Intent(context, FDQMainActivity_.class));
        }
    }

    void onEcgClick() {
        startActivity(new Intent(context, ECGPatientListActivity_.class));
    }

    void onSmallFileClick() {
        uiControler.toScanner();
    }

    void onComeFromHomeClick() {
        Bundle args = new Bundle();
        // Sets comeFromHome to true for the screen that uiControler opens.
        args.putBoolean("comeFromHome", true);
        uiControler.goPersonalData(args);
    }

    void onManageClick() {
        uiControler.goSystemMessage(context);
    }

    void onFollowupClick() {
        uiControler.toFollowUp();
    }

    /** The patients tab (needs a certified doctor, else the main screen's certification dialog). */
    void onDataTabClick() {
        openTab(3);
    }

    /** The work circle tab (same condition as the patients tab). */
    void onCircleClick() {
        openTab(1);
    }

    void onMenuOneClick() {
        startActivity(new Intent(context, MyAccountActivityMvp_.class));
    }

    /** The waiting appointments. */
    void onAssessmentClick() {
        Bundle args = new Bundle();
        // CURRENT_TAB 0 is passed boxed, as a Serializable Integer.
        args.putSerializable("CURRENT_TAB", 0);
        uiControler.openPatientList(args);
    }

    private void openTab(int index) {
        // This is also false when the fragment is detached and getActivity returns null, so
        // nothing happens then.
        if (!(getActivity() instanceof HomeActivityMvp)) {
            return;
        }
        HomeActivityMvp home = (HomeActivityMvp) getActivity();
        // For example, useStatus 2 opens the requested tab, while 3 or more, or no stored user,
        // calls checkAuthentication instead.
        if (mUser != null && mUser.useStatus < 3) {
            home.selectTab(index);
        } else {
            home.checkAuthentication();
        }
    }

    /** One banner page: its picture. */
    private static class BannerHolder implements Holder<Banner> {
        private ImageView image;

        @Override
        public View createView(Context context) {
            // Kept in the field so that UpdateUI loads the page's picture into the view created
            // here.
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, Banner data) {
            // Same URL handling and placeholder as the doctor's avatar.
            ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(data.getImgUrl()), image, R.mipmap.icon_moren);
        }
    }
}
