/*
 * A read-only holder for one enabled flag, set at construction.
 */
package com.solrolin.doctor.ui.ecgremote.state;

public class ToggleState {

    private boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
