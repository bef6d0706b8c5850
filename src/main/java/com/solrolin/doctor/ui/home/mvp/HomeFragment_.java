/*
 * Binds the home screen's views and click handlers onto the fields and callbacks inherited from
 * HomeFragment. During onCreate this fragment's own notifier is installed, so init_ registers this
 * instance as its view-change listener. onCreateView stores the root view, and onViewCreated fires
 * the notifier, which calls onViewChanged. That method looks each id up in the root view, assigns
 * the fields, attaches listeners and then calls init(). onDestroyView drops the root view and
 * every bound field, so the next view creation binds them again.
 */
package com.solrolin.doctor.ui.home.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.MarqueeView;
import com.solrolin.doctor.widget.ObservableScrollView;
import com.solrolin.doctor.widget.RatingBarView;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.droidsonroids.gif.GifImageView;

public final class HomeFragment_ extends HomeFragment implements HasViews, OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById searches only this
     * view, so any lookup outside that window returns null.
     */
    private View rootView;
    /**
     * Each fragment instance has its own notifier; the listener registered during onCreate is
     * stored here and is fired from onViewCreated.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registers this instance with whichever notifier is currently installed, so it must run only
     * while onCreate has viewChangedNotifier_ in place.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView return null, and onViewChanged then
        // skips the listener for that view.
        if (this.rootView == null) {
            return null;
        }
        // The cast is unchecked, so an id whose view has a different type fails only where the
        // result is assigned to a typed field.
        return (T) this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was installed before; installing ours sends
        // the registration in init_ to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        init_(savedInstanceState);
        // The superclass onCreate also runs while our notifier is installed, so any listener it
        // registers lands in this fragment's notifier as well.
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps objects created later from registering with this
        // fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass takes precedence; the home layout is inflated only
        // when it returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fall back to the home layout when the superclass supplies no view
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_mvp_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Fields are cleared only after the superclass teardown, so that teardown can still reach
        // them. Dropping the references lets the old views be released while the fragment instance
        // lives on.
        super.onDestroyView();
        this.rootView = null;
        this.toolbar = null;
        this.refreshLayout = null;
        this.scrollView = null;
        this.gifRefreshIcon = null;
        this.avatarImage = null;
        this.refreshText = null;
        this.appointmentTitle = null;
        this.realNameText = null;
        this.jobTitleText = null;
        this.scoreText = null;
        this.hospitalText = null;
        this.departmentText = null;
        this.diamondCountText = null;
        this.patientCountText = null;
        this.ratingBar = null;
        this.reservationCountText = null;
        this.orderCountText = null;
        this.moreText = null;
        this.banner = null;
        this.marqueeView = null;
        this.menuRecycler = null;
        this.appointmentRecycler = null;
        this.articleRecycler = null;
        this.headerLayout = null;
        this.learningLayout = null;
        this.bannerLayout = null;
        this.ivShare = null;
        this.viewTitleBar = null;
    }

    /**
     * Called by the notifier from onViewCreated. An id missing from the layout yields null, and
     * the matching listener is then not attached.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.toolbar = (Toolbar) hasViews.internalFindViewById(R.id.app_bar_layout);
        this.refreshLayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.srl_home);
        this.scrollView = (ObservableScrollView) hasViews.internalFindViewById(R.id.osv_home);
        this.gifRefreshIcon = (GifImageView) hasViews.internalFindViewById(R.id.gif_load);
        this.avatarImage = (ImageView) hasViews.internalFindViewById(R.id.civ_user_header);
        this.refreshText = (TextView) hasViews.internalFindViewById(R.id.tv_refresh_text);
        this.appointmentTitle = (TextView) hasViews.internalFindViewById(R.id.tv_wait_app);
        this.realNameText = (TextView) hasViews.internalFindViewById(R.id.tv_user_name);
        this.jobTitleText = (TextView) hasViews.internalFindViewById(R.id.tv_user_job);
        this.scoreText = (TextView) hasViews.internalFindViewById(R.id.tv_score);
        this.hospitalText = (TextView) hasViews.internalFindViewById(R.id.tv_hospital);
        this.departmentText = (TextView) hasViews.internalFindViewById(R.id.tv_department);
        this.diamondCountText = (TextView) hasViews.internalFindViewById(R.id.tv_diamond);
        this.patientCountText = (TextView) hasViews.internalFindViewById(R.id.tv_patients);
        this.ratingBar = (RatingBarView) hasViews.internalFindViewById(R.id.rbv_score);
        this.reservationCountText = (TextView) hasViews.internalFindViewById(R.id.tv_app_count);
        this.orderCountText = (TextView) hasViews.internalFindViewById(R.id.tv_patient_count);
        this.moreText = (TextView) hasViews.internalFindViewById(R.id.tv_msg_red);
        this.banner = (ConvenientBanner) hasViews.internalFindViewById(R.id.cb_home_banner);
        this.marqueeView = (MarqueeView) hasViews.internalFindViewById(R.id.mv_home);
        this.menuRecycler = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_home_menu);
        this.appointmentRecycler = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_wait_doctor);
        this.articleRecycler = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_learning);
        this.headerLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_person_data);
        this.learningLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_acs);
        this.bannerLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_fdq);
        this.ivShare = (ImageView) hasViews.internalFindViewById(R.id.iv_scanner);
        // No cast here; the generic return type is inferred from the field's declared type.
        this.viewTitleBar = hasViews.internalFindViewById(R.id.v_toolbar);
        // These views are held only as locals, long enough to attach click listeners, and are not
        // kept after binding.
        View view_add_acs = hasViews.internalFindViewById(R.id.tv_add_acs);
        View view_acs_list = hasViews.internalFindViewById(R.id.tv_acs_list);
        View view_fdq = hasViews.internalFindViewById(R.id.tv_fdq);
        View view_ecg = hasViews.internalFindViewById(R.id.et_search_content);
        View view_msg = hasViews.internalFindViewById(R.id.iv_msg);
        View view_fdq_list = hasViews.internalFindViewById(R.id.tv_fdq_list);
        View view_data_tab = hasViews.internalFindViewById(R.id.ll_patient);
        View view_circle_tab = hasViews.internalFindViewById(R.id.ll_patient_count);
        View view_assessment_tab = hasViews.internalFindViewById(R.id.ll_app);
        // The first three views share onClickView, which receives the clicked view so it can tell
        // them apart.
        if (view_add_acs != null) {
            view_add_acs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onClickView(view);
                }
            });
        }
        if (view_acs_list != null) {
            view_acs_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onClickView(view);
                }
            });
        }
        if (view_fdq != null) {
            view_fdq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onClickView(view);
                }
            });
        }
        // Clicks on the et_search_content view go to onEcgClick.
        if (view_ecg != null) {
            view_ecg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onEcgClick();
                }
            });
        }
        // The null check reads the field just assigned above, so a layout without iv_scanner
        // leaves it unset and unwired.
        if (ivShare != null) {
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onSmallFileClick();
                }
            });
        }
        // Clicks anywhere on the personal-data header go to onComeFromHomeClick.
        if (headerLayout != null) {
            headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onComeFromHomeClick();
                }
            });
        }
        if (view_msg != null) {
            view_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onManageClick();
                }
            });
        }
        if (view_fdq_list != null) {
            view_fdq_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onFollowupClick();
                }
            });
        }
        // Clicks on the ll_patient view and on appointmentTitle below both reach onDataTabClick.
        if (view_data_tab != null) {
            view_data_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onDataTabClick();
                }
            });
        }
        if (appointmentTitle != null) {
            appointmentTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onDataTabClick();
                }
            });
        }
        if (view_circle_tab != null) {
            view_circle_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onCircleClick();
                }
            });
        }
        // diamondCountText is both a displayed field and a click target for onMenuOneClick.
        if (diamondCountText != null) {
            diamondCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onMenuOneClick();
                }
            });
        }
        if (view_assessment_tab != null) {
            view_assessment_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onAssessmentClick();
                }
            });
        }
        // init runs last, after every field is assigned and every listener attached, so it can use
        // any bound view that the layout provides.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has already stored rootView by this point in the lifecycle, so lookups made
        // during notification search the new layout.
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

}
