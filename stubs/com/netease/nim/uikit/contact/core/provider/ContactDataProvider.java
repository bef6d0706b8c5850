// Stand-in for the IM UI kit (not served): the rows of a contact list: the signed-in account's friends
// (item type 1) or teams (type 2; 131073 normal teams, 131074 advanced teams), filtered by a query.
package com.netease.nim.uikit.contact.core.provider;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.standin.ImStore;

import java.util.ArrayList;
import java.util.List;

public class ContactDataProvider {
    public static final int FRIEND = 1;
    public static final int TEAM = 2;
    public static final int NORMAL_TEAM = 131073;
    public static final int ADVANCED_TEAM = 131074;

    private final int[] itemTypes;

    public ContactDataProvider(int... itemTypes) {
        this.itemTypes = itemTypes;
    }

    public List<AbsContactItem> provide(String query) {
        List<AbsContactItem> items = new ArrayList<>();
        ImStore store = ImStore.get();
        String me = store.account();
        if (me == null) {
            return items;
        }
        for (int type : itemTypes) {
            if (type == FRIEND) {
                for (String acc : new ArrayList<>(store.friendsOf(me))) {
                    NimUserInfo u = store.user(acc);
                    add(items, acc, IContact.Type.Friend, u == null || u.getName() == null ? acc : u.getName(), FRIEND, query);
                }
            } else if (type == TEAM || type == NORMAL_TEAM || type == ADVANCED_TEAM) {
                for (Team t : store.teamsOf(me)) {
                    if (type == NORMAL_TEAM && t.getType() != TeamTypeEnum.Normal
                            || type == ADVANCED_TEAM && t.getType() != TeamTypeEnum.Advanced) {
                        continue;
                    }
                    add(items, t.getId(), IContact.Type.Team, t.getName(), TEAM, query);
                }
            }
        }
        return items;
    }

    private static void add(List<AbsContactItem> items, final String id, final int contactType, final String name,
                            int itemType, String query) {
        // The query is matched only as a plain substring of the display name, so a pinyin or
        // initials query finds nothing here, unlike the kit's provider, which matches names
        // through its pinyin search.
        if (query != null && (name == null || !name.contains(query))) {
            return;
        }
        items.add(new ContactItem(new IContact() {
            @Override
            public String getContactId() {
                return id;
            }

            @Override
            public int getContactType() {
                return contactType;
            }

            @Override
            public String getDisplayName() {
                return name;
            }
        }, itemType));
    }
}
