/*
 * Concrete activity behind ECGRecordDetailActivity: it installs the ecg_detail_activity layout,
 * binds the annotated fields to their views and wires the click handlers. onCreate registers this
 * activity on its own notifier and then sets the layout. Each setContentView variant notifies the
 * listeners, which leads to onViewChanged. onViewChanged finds each view by id, attaches click
 * listeners to the buttons that exist, and calls init last so the fields are set before init uses
 * them.
 */
package com.solrolin.doctor.ui.ecg.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.calnenex.osdk.ecgbrowser.DataSourceEcgBrowser;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ECGRecordDetailActivity_ extends ECGRecordDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier whose listeners run after each setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup that onViewChanged uses through the HasViews interface.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the registration in
        // init_ lands on this instance's notifier; the previous notifier is restored before the
        // layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires the notifier, which runs onViewChanged and therefore init.
        setContentView(R.layout.ecg_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after the views exist, so each layout change
        // rebinds the fields and runs init again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field gets the view with the listed id; an id absent from the layout leaves its
        // field null.
        patientHeader = ((CircleImageView) hasViews.internalFindViewById(R.id.ci_patient_header));
        patientName = ((TextView) hasViews.internalFindViewById(R.id.tv_patient_name));
        patientInfo = ((TextView) hasViews.internalFindViewById(R.id.tv_patient_info));
        signTypeView = ((TextView) hasViews.internalFindViewById(R.id.tv_sign_type));
        typeView = ((TextView) hasViews.internalFindViewById(R.id.tv_type));
        acsView = ((TextView) hasViews.internalFindViewById(R.id.tv_acs));
        minBpmView = ((TextView) hasViews.internalFindViewById(R.id.tv_minimum_bpm));
        avgBpmView = ((TextView) hasViews.internalFindViewById(R.id.tv_average_bpm));
        maxBpmView = ((TextView) hasViews.internalFindViewById(R.id.tv_maximum_bpm));
        remarkView = ((TextView) hasViews.internalFindViewById(R.id.tv_remark));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tagsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_tags));
        ecgBrowser = ((DataSourceEcgBrowser) hasViews.internalFindViewById(R.id.mEcgBrowser));
        ecgSeekBar = ((SeekBar) hasViews.internalFindViewById(R.id.ecg_seekbar));
        readList = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv_unscramble_list));
        readEdit = ((EditText) hasViews.internalFindViewById(R.id.et_read));
        bottomLayout = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_bottom));
        // The click targets are looked up here but are not kept as fields.
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_open_full = hasViews.internalFindViewById(R.id.iv_fullscreen);
        View view_download = hasViews.internalFindViewById(R.id.iv_download);
        View view_select_qk = hasViews.internalFindViewById(R.id.tv_to_select_qk_template);
        View view_send_qk = hasViews.internalFindViewById(R.id.btn_send_qk);

        // A listener is attached only when the view exists, so a layout without one of these ids
        // simply skips that button.
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ECGRecordDetailActivity_.this.backBtnClickable();
                }

            }
            );
        }

        if (view_open_full != null) {
            view_open_full.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ECGRecordDetailActivity_.this.openFullscreen();
                }

            }
            );
        }

        if (view_download != null) {
            view_download.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ECGRecordDetailActivity_.this.shareEcgFile();
                }

            }
            );
        }

        if (view_select_qk != null) {
            view_select_qk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ECGRecordDetailActivity_.this.selectQkTemplate();
                }

            }
            );
        }

        if (view_send_qk != null) {
            view_send_qk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ECGRecordDetailActivity_.this.sendRead();
                }

            }
            );
        }

        // init runs only after all fields and listeners are set, which is what its @AfterViews
        // annotation in the parent requires.
        init();
    }

}
