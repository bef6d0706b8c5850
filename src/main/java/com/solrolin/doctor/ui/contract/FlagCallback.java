/*
 * Callback reporting a boolean state after a toggle.
 */
package com.solrolin.doctor.ui.contract;

public interface FlagCallback {
    void onToggled(boolean state);
}
