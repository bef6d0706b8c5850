/*
 * Lists appointment orders in tabs by status and offers a sliding menu for choosing a service.
 * init maps each title in app_service_order_list to an AppServiceOrderFragment status code, binds
 * the titles and fragments to the tab layout and pager, builds the menu and asks the presenter for
 * the service list. The presenter answers through onServicesLoaded, which fills the menu's list.
 * Picking a service closes the menu, puts its name in the title and posts an
 * AppServiceOrderSearchEvent on RxBus. The back icon and any key press close an open menu before
 * doing anything else.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceList;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderSearchEvent;
import com.solrolin.doctor.ui.appointmentservice.entity.SingleEntity;
import com.solrolin.doctor.ui.appservice.adapter.SingleSelectAdapter;
import com.solrolin.doctor.ui.appointmentservice.presenter.AppServiceStatusListPresenter;
import com.solrolin.doctor.ui.appointmentservice.callback.ServiceListCallback;
import com.solrolin.doctor.ui.appointmentservice.fragment.AppServiceOrderFragment;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.rentaria.rxbus.RxBus;
import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.app_service_main_activity)
public class AppServiceMainActivity extends BaseFragmentActivity implements ServiceListCallback {

    @ViewById(R.id.slt_content)
    SlidingTabLayout tabLayout;

    @ViewById(R.id.vp_content)
    ViewPager viewPager;

    /**
     * 标题
     */
    @ViewById(R.id.tv_title)
    TextView titleText;

    /**
     * 右侧文字
     */
    @ViewById(R.id.tv_right)
    TextView rightText;
    /**
     * Created in init with this activity as its ServiceListCallback.
     */
    private AppServiceStatusListPresenter presenter;

    /**
     * Tab titles from the string array, in array order; the fragment list is built in the same
     * order.
     */
    private String[] orderStatuses;

    private ArrayList<Fragment> fragments;

    /**
     * Built by initSlidingMenu and null until init runs; the back and key handlers check it before
     * use.
     */
    SlidingMenu slidingMenu;

    @ViewById(R.id.iv)
    ImageView maskView;

    /**
     * Both views come from the menu layout rather than the activity layout, so they are found
     * through slidingMenu.
     */
    private RecyclerView serviceRecyclerView;

    private TextView cancelText;

    /**
     * Replaced each time a non-empty service list arrives.
     */
    SingleSelectAdapter serviceAdapter;

    @AfterViews
    void init() {
        presenter = new AppServiceStatusListPresenter(context, this);
        // Keeps three pages alive on each side of the current one, so with four tabs no fragment
        // is destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        rightText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.tv_app_service_order);
        rightText.setText(R.string.tv_search);
        fragments = new ArrayList<>();
        orderStatuses = getResources().getStringArray(R.array.app_service_order_list);
        // Status strings map to codes: 未确认 to 1, 已预约 to 2, 已过期 to 7 and 全部预约 to 0. For example, an
        // array holding those four in that order yields fragments with codes 1, 2, 7, 0.
        for (String status : orderStatuses) {
            if (status.equals("未确认")) {
                fragments.add(AppServiceOrderFragment.newInstance(1));
            }
            if (status.equals("已预约")) {
                fragments.add(AppServiceOrderFragment.newInstance(2));
            }
            if (status.equals("已过期")) {
                fragments.add(AppServiceOrderFragment.newInstance(7));
            }
            if (status.equals("全部预约")) {
                fragments.add(AppServiceOrderFragment.newInstance(0));
            }
        }
        // Passing titles and fragments together ties tab i to fragment i, so both lists must stay
        // in the same order.
        tabLayout.setViewPager(viewPager, orderStatuses, this, fragments);
        initSlidingMenu();
        // The loaded services come back through onServicesLoaded.
        presenter.loadStatusList(3, 1, 100);
    }

    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(AppServiceMainActivity.this);
        slidingMenu.setTouchModeAbove(2);
        slidingMenu.setMode(1);// 设置是滑动菜单的模式，是左滑还是右滑
        slidingMenu.setBehindOffsetRes(R.dimen.setting_100); // 设置显示的屏幕偏移量
        slidingMenu.setFadeDegree(0.3f);
        slidingMenu.attachToActivity(AppServiceMainActivity.this, 1);
        slidingMenu.setMenu(R.layout.app_service_search);
        slidingMenu.setSecondaryOnOpenListner(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                // On open, the mask fades in from transparent to 0.7 alpha over 400 ms.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 0.7f);
                alphaAnimation.setDuration(400);
                maskView.startAnimation(alphaAnimation);
                maskView.setVisibility(View.VISIBLE);
            }
        });
        slidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                // On close, the fade runs back from 0.7 to 0 over the same 400 ms and the mask is
                // hidden.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 0f);
                alphaAnimation.setDuration(400);
                maskView.startAnimation(alphaAnimation);
                maskView.setVisibility(View.GONE);
            }
        });
        serviceRecyclerView = (RecyclerView) slidingMenu.findViewById(R.id.rv_service);
        cancelText = (TextView) slidingMenu.findViewById(R.id.tv_cancel);
        serviceRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // CancelClickListener is given this activity.
        cancelText.setOnClickListener(new CancelClickListener(this));

    }

    private void bindServices(List<AppServiceList> list) {
        // A null or empty list leaves the previous adapter, if any, in place.
        if (list != null && list.size() > 0) {
            List<SingleEntity> entities = new ArrayList<>();
            for (AppServiceList appServiceList : list) {
                // Each service becomes a selectable entry holding its name as title and its id.
                entities.add(new SingleEntity(appServiceList.getServiceName(), appServiceList.getId()));
            }
            serviceAdapter = new SingleSelectAdapter(context, entities, false, new SingleSelectAdapter.OnSelectListener() {
                @Override
                public void onSelect(SingleEntity entity) {
                    if (entity != null) {
                        slidingMenu.showContent();
                        titleText.setText(entity.getTitle());
                        // Only the id is sent, and any subscriber of AppServiceOrderSearchEvent
                        // receives it.
                        RxBus.getDefault().post(new AppServiceOrderSearchEvent(entity.getId()));
                    }
                }
            });
            serviceRecyclerView.setAdapter(serviceAdapter);
        }
    }

    @Click(R.id.rl_right)
    void toggleSearchMenu() {
        // If the menu is open, toggle closes it; otherwise showMenu opens it.
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        } else {
            slidingMenu.showMenu();
        }
    }

    @Override
    public void onServicesLoaded(List<AppServiceList> list, boolean isLast, Integer serviceId) {
        bindServices(list);
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        // Back first closes an open menu. Only when the content is showing does it finish this
        // activity through appManager.
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        } else {
            appManager.finishActivity(this);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not just back, is consumed while the menu is open: it closes the menu and
        // returns true so the key goes no further. With the menu closed, the key falls through to
        // the default handling.
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
