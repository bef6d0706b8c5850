// Stand-in for the FlycoTabLayout tab entry (title plus selected/unselected icons).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
