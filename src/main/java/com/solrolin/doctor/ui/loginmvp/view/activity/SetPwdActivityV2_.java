/*
 * Binds SetPwdActivityV2's views and click targets. onCreate registers this activity with its own
 * OnViewChangedNotifier, restores the previous notifier, then inflates set_pwd_activity_v2. The
 * notification that follows assigns the four view fields and wires the back and submit taps. It
 * then calls init, which needs titleView already bound.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetPwdActivityV2_ extends SetPwdActivityV2 implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The returned previous notifier is kept and restored after super.onCreate, so this
        // activity's notifier is current only for that span.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the layout after the restore; the override below then notifies and triggers
        // onViewChanged.
        setContentView(R.layout.set_pwd_activity_v2);
    }

    public void onViewChanged(HasViews hasViews) {
        this.titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        // Field names differ from the layout ids: newPwdInput is bound to et_new_pwd_v2 and
        // confirmPwdInput to et_new_pwd_confirm. Renaming a layout id means changing it here.
        this.oldPwdInput = (EditText) hasViews.internalFindViewById(R.id.et_old_pwd);
        this.newPwdInput = (EditText) hasViews.internalFindViewById(R.id.et_new_pwd_v2);
        this.confirmPwdInput = (EditText) hasViews.internalFindViewById(R.id.et_new_pwd_confirm);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_tv_update_commit = hasViews.internalFindViewById(R.id.tv_update_commit);
        // A view missing from the layout gets no listener, so its action simply never fires.
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SetPwdActivityV2_.this.back();
                }
            });
        }
        if (view_tv_update_commit != null) {
            view_tv_update_commit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SetPwdActivityV2_.this.onSubmitClicked();
                }
            });
        }
        // Called only after every lookup above, since init sets the title text on titleView.
        init();
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the layout is set, so a later setContentView rebinds the
        // fields and runs init again.
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }
}
