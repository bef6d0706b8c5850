// Stand-in for the IM UI kit (not served): tells observers when the signed-in account's friends change.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.standin.ImStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FriendDataCache {
    public interface FriendDataChangedObserver {
        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> accounts);

        void onRemoveUserFromBlackList(List<String> accounts);
    }

    private static final FriendDataCache INSTANCE = new FriendDataCache();
    private final List<FriendDataChangedObserver> observers = new CopyOnWriteArrayList<>();

    private FriendDataCache() {
        // Only friend adds and deletions are forwarded. The blacklist callbacks are never called,
        // unlike the UI kit, which reports blacklist changes too.
        ImStore.get().setFriendListener((accounts, added) -> {
            for (FriendDataChangedObserver o : observers) {
                if (added) {
                    o.onAddedOrUpdatedFriends(accounts);
                } else {
                    o.onDeletedFriends(accounts);
                }
            }
        });
    }

    public static FriendDataCache getInstance() {
        return INSTANCE;
    }

    public void registerFriendDataChangedObserver(FriendDataChangedObserver o, boolean register) {
        if (o == null) {
            return;
        }
        if (register) {
            if (!observers.contains(o)) {
                observers.add(o);
            }
        } else {
            observers.remove(o);
        }
    }
}
