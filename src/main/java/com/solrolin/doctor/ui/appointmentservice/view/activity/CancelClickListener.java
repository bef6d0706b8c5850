package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.view.View;

/**
 * The cancel text of the service filter menu: closes the menu, as back does.
 */
class CancelClickListener implements View.OnClickListener {
    private final AppServiceMainActivity activity;

    CancelClickListener(AppServiceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.slidingMenu != null && activity.slidingMenu.isMenuShowing()) {
            activity.slidingMenu.showContent();
        }
    }
}
