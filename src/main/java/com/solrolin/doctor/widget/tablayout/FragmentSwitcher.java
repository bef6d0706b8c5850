package com.solrolin.doctor.widget.tablayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Shows one of a fixed list of fragments in a container, the first one from the start: each is
 * added the first time it is shown and only hidden afterwards, so a tab keeps its state when the
 * user comes back to it.
 */
public class FragmentSwitcher {

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Fragment> fragments;
    private Fragment currentFragment;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        if (!fragments.isEmpty()) {
            switchFragment(0);
        }
    }

    public void switchFragment(int index) {
        Fragment target = fragments.get(index);
        if (target == currentFragment) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(containerId, target);
        }
        transaction.commitNowAllowingStateLoss();
        currentFragment = target;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
