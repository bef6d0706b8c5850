/*
 * Screen listing the user's group chats with a search box above them. init shows the search bar,
 * sets title and hint, and hosts an IMTeamListFragment in fl_msg, reusing one the fragment manager
 * already holds so a recreated activity does not add a second copy. Every change to the search
 * text is posted on the RxBus as an IMMyTeamSearchEvent carrying the whole current text.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.doctor_im.entity.IMMyTeamSearchEvent;
import com.solrolin.doctor.ui.doctor_im.view.framgnet.IMTeamListFragment;
import com.solrolin.doctor.ui.doctor_im.view.framgnet.IMTeamListFragment_;
import com.rentaria.rxbus.RxBus;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @Description: 我的群聊
 */

@EActivity(R.layout.app_service_im_activity)
public class IMMyTeamListActivity extends BaseFragmentActivity {

    @ViewById
    TextView tv_title;

    @ViewById
    TextView tv_right;

    @ViewById
    LinearLayout ll_search;

    @ViewById
    EditText et_search;

    private IMTeamListFragment teamListFragment;


    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init(){
        ll_search.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.my_team);
        et_search.setHint(R.string.search);
        // After recreation the fragment manager restores the earlier fragment into its container,
        // so looking it up by container id avoids stacking a duplicate.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fl_msg);
        if (existing instanceof IMTeamListFragment) {
            teamListFragment = (IMTeamListFragment) existing;
        } else {
            // Cast to the parent type so the field holds either a restored fragment or a new one
            // alike.
            teamListFragment = (IMTeamListFragment) new IMTeamListFragment_();
            loadFragment(R.id.fl_msg, teamListFragment);
        }
        et_search.setFocusableInTouchMode(true);
        et_search.setFocusable(true);


    }

    /**
     * Adds rather than replaces, so it relies on the caller having checked that the container is
     * empty.
     */
    private void loadFragment(@IdRes int containerId, Fragment fg){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(containerId, fg);
        transaction.commit();
    }


    @AfterTextChange({
            R.id.et_search
    })
    void searchTeam(Editable s) {
        // The full text is sent on each change, so clearing the box posts an empty string too.
        RxBus.getDefault().post(new IMMyTeamSearchEvent(s.toString()));
    }


}
