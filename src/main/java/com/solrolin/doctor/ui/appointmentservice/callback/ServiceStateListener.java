/*
 * Single-method listener that receives one boolean flag when notified of a state change.
 */
package com.solrolin.doctor.ui.appointmentservice.callback;

public interface ServiceStateListener {
    void onStateChanged(boolean flag);
}
