package com.solrolin.doctor.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
    private FragmentSwitcher fragmentSwitcher;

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
        fragmentSwitcher = new FragmentSwitcher(activity.getSupportFragmentManager(), containerViewId, fragments);
        setTabData(entities);
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        if (fragmentSwitcher != null) {
            fragmentSwitcher.switchFragment(position);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
