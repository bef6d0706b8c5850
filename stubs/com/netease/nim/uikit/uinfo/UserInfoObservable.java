// Stand-in for the IM UI kit (not served): observers of user-profile changes.
package com.netease.nim.uikit.uinfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserInfoObservable {
    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    private final List<UserInfoObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(UserInfoObserver o) {
        if (o != null && !observers.contains(o)) {
            observers.add(o);
        }
    }

    public void unregisterObserver(UserInfoObserver o) {
        observers.remove(o);
    }

    public void notifyUserInfoChanged(List<String> accounts) {
        for (UserInfoObserver o : observers) {
            o.onUserInfoChanged(accounts);
        }
    }
}
