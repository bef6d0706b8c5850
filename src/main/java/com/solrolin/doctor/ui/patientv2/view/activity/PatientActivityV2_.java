/*
 * Subclass of PatientActivityV2 that binds its view fields and click handlers once the layout is
 * set, then runs init. onCreate installs its own OnViewChangedNotifier around the base onCreate so
 * that init_ registers with it, restores the previous one, and calls setContentView. Each
 * setContentView variant fires onViewChanged. Binding runs before init, so init can use line1,
 * tvRight, srlContent and the other fields it touches.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.LetterIndexer;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PatientActivityV2_
    extends PatientActivityV2
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ must happen while this notifier is installed, which is why it runs
        // between the two replaceNotifier calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.patient_activity_v2);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change rebinds all fields and runs init again, which issues another load.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the view type the caller assigns to.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields declared with @ViewById in PatientActivityV2 are assigned from layout ids here; a
        // missing id leaves the field null.
        rvContent = (RecyclerView) hasViews.internalFindViewById(R.id.rv_content);
        srlContent = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content);
        LetterIndexer letterIndexer = (LetterIndexer) hasViews.internalFindViewById(R.id.li_guide);
        llBlank = (LinearLayout) hasViews.internalFindViewById(R.id.ll_blank);
        tvRight = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        TextView textView = (TextView) hasViews.internalFindViewById(R.id.tv_index_center);
        etSearchContent = (EditText) hasViews.internalFindViewById(R.id.et_search_content);
        line1 = (LinearLayout) hasViews.internalFindViewById(R.id.line1);
        ImageView iv = (ImageView) hasViews.internalFindViewById(R.id.iv);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_rl_my_code = hasViews.internalFindViewById(R.id.rl_my_code);
        View view_rl_add = hasViews.internalFindViewById(R.id.rl_add);
        // Each handler is attached only if its view exists in the layout.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    back();
                }

            });
        }
        if (etSearchContent!= null) {
            // Tapping the search box opens the search screen rather than editing in place.
            etSearchContent.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    openSearch();
                }

            });
        }
        if (view_rl_my_code!= null) {
            // rl_my_code calls openMyCode and rl_add calls addPatient.
            view_rl_my_code.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    openMyCode();
                }

            });
        }
        if (view_rl_add!= null) {
            view_rl_add.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    addPatient();
                }

            });
        }
        // Runs last, after every field above is bound.
        init();
    }

}
