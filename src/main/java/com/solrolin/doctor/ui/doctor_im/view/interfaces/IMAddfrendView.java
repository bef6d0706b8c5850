/*
 * Declares two no-argument view callbacks, addFriendSingle and addFriends, which carry no result
 * data.
 */
package com.solrolin.doctor.ui.doctor_im.view.interfaces;

public interface IMAddfrendView {
    void addFriendSingle();

    void addFriends();
}
