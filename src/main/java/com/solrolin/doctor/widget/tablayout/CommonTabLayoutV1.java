package com.solrolin.doctor.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal tabs with titles; the selected one is shown selected. When given fragments and a
 * container, selecting a tab also shows its fragment there.
 */
public class CommonTabLayoutV1 extends LinearLayout {
    private final ArrayList<TextView> tabs = new ArrayList<>();
    private int currentTab = -1;
    private OnTabSelectListener listener;
    private FragmentManager fragmentManager;
    private int containerId;
    private ArrayList<Fragment> fragments;
    private Fragment shown;
    private final java.util.Set<Fragment> added = new java.util.HashSet<>();

    public CommonTabLayoutV1(Context context) {
        this(context, null);
    }

    public CommonTabLayoutV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> entities) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < entities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(entities.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (position == currentTab) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        currentTab = -1;
    }

    public void setTabData(ArrayList<CustomTabEntity> entities, FragmentActivity activity, int containerViewId,
                           ArrayList<Fragment> fragments) {
        fragmentManager = activity.getSupportFragmentManager();
        containerId = containerViewId;
        this.fragments = fragments;
        shown = null;
        added.clear();
        setTabData(entities);
        // Every tab's fragment is added (hidden) now, so it is attached before its tab is first selected.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded() && added.add(fragment)) {
                transaction.add(containerViewId, fragment).hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        if (!fragments.isEmpty()) {
            setCurrentTab(0);
        }
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        if (fragmentManager != null && position >= 0 && position < fragments.size()) {
            showFragment(fragments.get(position));
        }
    }

    /**
     * Hides the shown fragment and shows the tab's (added by setTabData), so each keeps its state.
     * Committed asynchronously: the layout is often set up while the host fragment itself is being
     * added, when the activity's fragment manager cannot run a nested transaction at once.
     */
    private void showFragment(Fragment target) {
        if (target == shown) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (shown != null) {
            transaction.hide(shown);
        }
        if (target.isAdded() || !added.add(target)) {
            transaction.show(target);
        } else {
            transaction.add(containerId, target);
        }
        transaction.commitAllowingStateLoss();
        shown = target;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
