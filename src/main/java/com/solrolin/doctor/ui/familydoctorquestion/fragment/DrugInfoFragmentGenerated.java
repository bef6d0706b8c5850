package com.solrolin.doctor.ui.familydoctorquestion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DrugInfoFragmentGenerated
    extends DrugInfoFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.drug_info_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pageText = hasViews.internalFindViewById(R.id.tv_page);
        bottomText = hasViews.internalFindViewById(R.id.tv_bottom);
        moneyText = hasViews.internalFindViewById(R.id.tv_money);
        mainFunText = hasViews.internalFindViewById(R.id.tv_main_fun);
        usageText = hasViews.internalFindViewById(R.id.tv_usage);
        managerText = hasViews.internalFindViewById(R.id.tv_manager);
        drugNameText = hasViews.internalFindViewById(R.id.tv_drug_name);
        backImage = hasViews.internalFindViewById(R.id.iv_back);
        drugImage = hasViews.internalFindViewById(R.id.iv_drug);
        divider = hasViews.internalFindViewById(R.id.v_2);
        if (drugImage!= null) {
            drugImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DrugInfoFragmentGenerated.this.onDrugImageClicked();
                }

            }
            );
        }
        if (backImage!= null) {
            backImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DrugInfoFragmentGenerated.this.onBackClicked();
                }

            }
            );
        }
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        pageText = null;
        bottomText = null;
        moneyText = null;
        mainFunText = null;
        usageText = null;
        managerText = null;
        drugNameText = null;
        backImage = null;
        drugImage = null;
        divider = null;
    }

}
