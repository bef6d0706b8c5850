package com.solrolin.doctor.ui.familydoctorquestion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdqMsgFragmentGenerated
    extends FdqMsgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fdq_msg_fragment, container, false);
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
        TextView noDataText = (TextView) hasViews.internalFindViewById(R.id.tv_none_data);
        recyclerView = hasViews.internalFindViewById(R.id.rv_content);
        noDataLayout = hasViews.internalFindViewById(R.id.rl_no_data);
        refreshLayout = hasViews.internalFindViewById(R.id.srl_content);
        ImageView noDataImage = (ImageView) hasViews.internalFindViewById(R.id.iv_none_data);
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
        recyclerView = null;
        noDataLayout = null;
        refreshLayout = null;
    }

}
