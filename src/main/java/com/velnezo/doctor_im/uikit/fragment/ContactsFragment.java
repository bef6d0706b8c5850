/*
 * Builds a ListView backed by the kit's ContactDataAdapter with the friend provider, draws friend
 * rows with ContactHolder and the customization's rows with its own view holder under type
 * FUNC_ITEM. The list reloads whenever the friend cache reports added, updated or deleted friends
 * or blacklist changes. The friend observer is registered when the view is built and unregistered
 * when it is destroyed. CREATE_TYPE, osc and selectFriendVos are static, so every instance shares
 * them and they keep their last values across screens.
 */
package com.velnezo.doctor_im.uikit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentaria.base.entityv1.FriendVo;
import com.velnezo.R;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.velnezo.doctor_im.uikit.holder.ContactHolder;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.contact.ContactsCustomization;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.provider.ContactDataProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * The signed-in account's friends, under the app's own rows (setContactsCustomization). CREATE_TYPE
 * says what the rows are for: 1 the contact book (a tap opens the friend), 2 sending a doctor card
 * (a send button), 3 picking friends for a team (check boxes reported to osc).
 */
public class ContactsFragment extends TFragment {

    /**
     * Static, so the value set for one screen stays for every later instance until it is changed;
     * in this class only the value 1 enables the tap-to-open path.
     */
    public static int CREATE_TYPE = 1;

    /** Told when a friend is checked or unchecked (CREATE_TYPE 3). */
    public static OnItemSelectChange osc;

    /**
     * Kept statically for other screens; this class only stores and returns it.
     */
    private static List<FriendVo> selectFriendVos;

    public interface OnItemSelectChange {
        void itemSelectChange(boolean isChecked, NimUserInfo userInfo);
    }

    public static List<FriendVo> getSelectFriendVos() {
        return selectFriendVos;
    }

    public static void setSelectFriendVos(List<FriendVo> list) {
        selectFriendVos = list;
    }

    /**
     * View type of the customization's rows; friend rows use ContactDataProvider.FRIEND as their
     * type.
     */
    private static final int FUNC_ITEM = 0;
    private ListView listView;
    private ContactDataAdapter adapter;
    private ContactsCustomization customization;

    /**
     * Each change reloads the whole list rather than updating single rows.
     */
    private final FriendDataCache.FriendDataChangedObserver friendObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            reload();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            reload();
        }

        @Override
        public void onAddUserToBlackList(List<String> accounts) {
            reload();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> accounts) {
            reload();
        }
    };

    public ContactDataAdapter getAdapter() {
        return adapter;
    }

    /**
     * Works before or after onCreateView: before it, onCreateView registers the holder; after it,
     * the holder is registered here and the list reloaded so the function rows appear.
     */
    public void setContactsCustomization(ContactsCustomization customization) {
        this.customization = customization;
        if (adapter != null) {
            if (customization != null) {
                adapter.addViewHolder(FUNC_ITEM, customization.onGetFuncViewHolderClass());
            }
            adapter.load(true);
        }
    }

    /**
     * Before onCreateView the adapter is null, so a friend change then does nothing.
     */
    private void reload() {
        if (adapter != null) {
            adapter.load(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setId(R.id.nim_contact_list);
        // The non-data items are asked of the customization on each load, so a null customization
        // gives no function rows.
        adapter = new ContactDataAdapter(inflater.getContext(), null, new ContactDataProvider(ContactDataProvider.FRIEND)) {
            @Override
            protected List<AbsContactItem> onNonDataItems() {
                return customization == null ? null : customization.onGetFuncItems();
            }
        };
        adapter.addViewHolder(ContactDataProvider.FRIEND, ContactHolder.class);
        if (customization != null) {
            adapter.addViewHolder(FUNC_ITEM, customization.onGetFuncViewHolderClass());
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AbsContactItem item = (AbsContactItem) adapter.getItem(position);
                // Function rows go to the customization. Friend rows open only when CREATE_TYPE is
                // 1 and a contact listener is set; other types ignore the tap here.
                if (item.getItemType() == FUNC_ITEM) {
                    if (customization != null) {
                        customization.onFuncItemClick(item);
                    }
                } else if (item instanceof ContactItem && CREATE_TYPE == 1) {
                    IContact contact = ((ContactItem) item).getContact();
                    if (contact.getContactType() == IContact.Type.Friend && NimUIKit.getContactEventListener() != null) {
                        NimUIKit.getContactEventListener().onItemClick(getActivity(), contact.getContactId());
                    }
                }
            }
        });
        adapter.load(true);
        // Registered with true here and removed with false in onDestroyView, so each rebuilt view
        // registers once.
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendObserver, true);
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendObserver, false);
    }
}
