// Stand-in for the IM UI kit (not served): a friend or a team shown in a contact list.
package com.netease.nim.uikit.contact.core.model;

public interface IContact {
    interface Type {
        int Friend = 1;
        int Team = 2;
    }

    String getContactId();

    int getContactType();

    String getDisplayName();
}
