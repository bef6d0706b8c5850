/*
 * Turns off the shifting mode of a Material BottomNavigationView by writing its menu view's
 * private mShiftingMode flag through reflection, then re-applies each item's checked state.
 */
package com.solrolin.doctor.ui.home;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

public class BottomNavigationHelper {

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void disableShiftingMode(BottomNavigationView view) {
        // The menu view is taken to be the navigation view's first child; if it is not, the cast
        // throws ClassCastException.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);


        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);

            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
                // Each item is set to the checked state its own menu item already holds, so the
                // items update under the changed flag.
                itemView.setChecked(itemView.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            // A missing field or refused access is only logged, and the flag is left as it was.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
