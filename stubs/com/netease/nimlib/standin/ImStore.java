// Stand-in for the IM SDK's cloud (not served): the whole IM state of this process in one place:
// users, friends, teams, every account's messages and recent sessions, and the observers of the
// signed-in account. The SDK stand-in's services read and write it; the server stand-in's routes
// (standin.server.routes.ImRoutes) act on the same state where the app asks its server to.
package com.netease.nimlib.standin;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class ImStore {
    private static final ImStore INSTANCE = new ImStore();

    public static ImStore get() {
        return INSTANCE;
    }

    private String account;
    private StatusCode status = StatusCode.UNLOGIN;
    private String chattingId;
    private SessionTypeEnum chattingType = SessionTypeEnum.None;
    private MsgAttachmentParser parser;
    private IMMessageFilter filter;

    private final Map<String, NimUserInfo> users = new LinkedHashMap<>();
    private final Map<String, Set<String>> friends = new LinkedHashMap<>();
    private final Set<String> mutedFriends = new HashSet<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final Map<String, List<IMMessage>> messages = new LinkedHashMap<>();
    private final Map<String, Map<String, RecentContact>> recents = new LinkedHashMap<>();
    private final AtomicLong nextTeamId = new AtomicLong(100000);

    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<MessageReceipt>>> receiptObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();

    /** Told of friend changes: the other accounts, and whether they were added or removed. */
    public interface FriendListener {
        void onChanged(List<String> accounts, boolean added);
    }

    private FriendListener friendListener;

    private ImStore() {
    }

    public void setFriendListener(FriendListener listener) {
        friendListener = listener;
    }

    private void friendsChanged(String a, String b, boolean added) {
        FriendListener l = friendListener;
        String me;
        synchronized (this) {
            me = account;
        }
        if (l == null || me == null || !(me.equals(a) || me.equals(b))) {
            return;
        }
        List<String> other = Collections.singletonList(me.equals(a) ? b : a);
        Runnable r = () -> l.onChanged(other, added);
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }

    /** Forgets this process's side: sign-in, the session on screen, observers, parser and filter (a new app process). */
    public synchronized void resetClient() {
        account = null;
        status = StatusCode.UNLOGIN;
        chattingId = null;
        chattingType = SessionTypeEnum.None;
        parser = null;
        filter = null;
        receiveObservers.clear();
        receiptObservers.clear();
        notificationObservers.clear();
    }

    /** Forgets the cloud's side: users, friends, teams, messages and recent sessions (a new server). */
    public synchronized void resetCloud() {
        users.clear();
        friends.clear();
        mutedFriends.clear();
        teams.clear();
        messages.clear();
        recents.clear();
    }

    // ---- sign-in

    public synchronized void login(String account) {
        this.account = account;
        this.status = StatusCode.LOGINED;
    }

    public synchronized void logout() {
        this.account = null;
        this.status = StatusCode.UNLOGIN;
    }

    public synchronized String account() {
        return account;
    }

    public synchronized StatusCode status() {
        return status;
    }

    public synchronized void setChatting(String sessionId, SessionTypeEnum type) {
        chattingId = sessionId;
        chattingType = type;
        if (sessionId != null && account != null) {
            clearUnread(sessionId, type);
        }
    }

    public synchronized void setParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public synchronized void setFilter(IMMessageFilter filter) {
        this.filter = filter;
    }

    // ---- users and friends

    public synchronized void putUser(String account, String name, String avatar, String extension) {
        NimUserInfo u = users.get(account);
        if (u == null) {
            users.put(account, new NimUserInfo(account, name, avatar, extension));
        } else {
            u.setName(name);
            u.setAvatar(avatar);
            u.setExtension(extension);
        }
    }

    public synchronized NimUserInfo user(String account) {
        return account == null ? null : users.get(account);
    }

    public synchronized Set<String> friendsOf(String owner) {
        Set<String> s = friends.get(owner);
        if (s == null) {
            s = new LinkedHashSet<>();
            friends.put(owner, s);
        }
        return s;
    }

    public void addFriends(String a, String b) {
        synchronized (this) {
            friendsOf(a).add(b);
            friendsOf(b).add(a);
        }
        friendsChanged(a, b, true);
    }

    public void removeFriends(String a, String b) {
        synchronized (this) {
            friendsOf(a).remove(b);
            friendsOf(b).remove(a);
        }
        friendsChanged(a, b, false);
    }

    public synchronized boolean isFriend(String other) {
        return account != null && friendsOf(account).contains(other);
    }

    public synchronized boolean isNotify(String other) {
        return !mutedFriends.contains(account + "|" + other);
    }

    public synchronized void setNotify(String other, boolean notify) {
        if (notify) {
            mutedFriends.remove(account + "|" + other);
        } else {
            mutedFriends.add(account + "|" + other);
        }
    }

    // ---- teams

    /** Creates a team with the creator and the members; returns it (its id is a new number). */
    public synchronized Team createTeam(String creator, String name, TeamTypeEnum type, List<String> members, String extServer) {
        String tid = String.valueOf(nextTeamId.incrementAndGet());
        Team t = new Team(tid, name, type, creator, extServer);
        if (creator != null) {
            t.addMember(creator);
        }
        if (members != null) {
            for (String m : members) {
                t.addMember(m);
            }
        }
        teams.put(tid, t);
        return t;
    }

    public synchronized Team team(String tid) {
        return tid == null ? null : teams.get(tid);
    }

    public synchronized List<Team> teamsOf(String acc) {
        List<Team> list = new ArrayList<>();
        for (Team t : teams.values()) {
            if (t.member(acc) != null) {
                list.add(t);
            }
        }
        return list;
    }

    // ---- messages

    public static String newUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Sends a message from message.getFromAccount() (sessionId as the sender sees it): a copy is
     * kept for every account of the session, recent sessions and unread counts follow, and the
     * signed-in account's observers get it when it is incoming.
     */
    public void send(IMMessage message) {
        List<IMMessage> incoming = new ArrayList<>();
        synchronized (this) {
            // With the SDK, a sent message stays in sending status until the server answers. Here
            // every message is marked success at once, and each owner's copy is stored before send
            // returns.
            message.setStatus(MsgStatusEnum.success);
            String from = message.getFromAccount();
            List<String> owners = new ArrayList<>();
            if (message.getSessionType() == SessionTypeEnum.Team) {
                Team t = teams.get(message.getSessionId());
                if (t != null) {
                    for (com.netease.nimlib.sdk.team.model.TeamMember m : t.memberList()) {
                        owners.add(m.getAccount());
                    }
                }
                if (!owners.contains(from)) {
                    owners.add(0, from);
                }
            } else {
                owners.add(from);
                if (!message.getSessionId().equals(from)) {
                    owners.add(message.getSessionId());
                }
            }
            for (String owner : owners) {
                IMMessage copy;
                if (owner.equals(from)) {
                    copy = message;
                } else {
                    String view = message.getSessionType() == SessionTypeEnum.Team ? message.getSessionId() : from;
                    copy = message.copyFor(view, reparse(message.getAttachment()));
                }
                if (owner.equals(account) && !owner.equals(from) && filter != null && filter.shouldIgnore(copy)) {
                    continue;
                }
                boolean countUnread = !owner.equals(from)
                        && (copy.getConfig() == null || copy.getConfig().enableUnreadCount);
                store(owner, copy, countUnread);
                if (owner.equals(account) && !owner.equals(from)) {
                    incoming.add(copy);
                }
            }
        }
        if (!incoming.isEmpty()) {
            deliver(receiveObservers, incoming);
        }
    }

    /** Keeps a message for the signed-in account only (tips); notify hands it to the observers. */
    public void saveLocal(IMMessage message, boolean notify, long time) {
        synchronized (this) {
            if (account == null) {
                return;
            }
            message.setTime(time);
            store(account, message, false);
        }
        if (notify) {
            deliver(receiveObservers, Collections.singletonList(message));
        }
    }

    private void store(String owner, IMMessage m, boolean countUnread) {
        List<IMMessage> list = messages.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(owner, list);
        }
        list.add(m);
        RecentContact r = recent(owner, m.getSessionId(), m.getSessionType(), true);
        r.setLast(m);
        boolean viewing = owner.equals(account) && m.getSessionId().equals(chattingId) && m.getSessionType() == chattingType;
        if (countUnread && !viewing) {
            r.setUnreadCount(r.getUnreadCount() + 1);
        }
    }

    private MsgAttachment reparse(MsgAttachment a) {
        if (a == null || parser == null || a instanceof FileAttachment) {
            return a;
        }
        MsgAttachment parsed = parser.parse(a.toJson(false));
        return parsed == null ? a : parsed;
    }

    /** Parses attachment JSON with the app's registered parser (messages the server sends). */
    public synchronized MsgAttachment parse(String json) {
        return parser == null ? null : parser.parse(json);
    }

    private static String key(String id, SessionTypeEnum type) {
        return type + ":" + id;
    }

    private RecentContact recent(String owner, String id, SessionTypeEnum type, boolean create) {
        Map<String, RecentContact> map = recents.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            recents.put(owner, map);
        }
        RecentContact r = map.get(key(id, type));
        if (r == null && create) {
            r = new RecentContact(id, type);
            map.put(key(id, type), r);
        }
        return r;
    }

    /** The signed-in account's recent sessions, newest first. */
    public synchronized List<RecentContact> recentContacts() {
        List<RecentContact> list = new ArrayList<>();
        Map<String, RecentContact> map = account == null ? null : recents.get(account);
        if (map != null) {
            list.addAll(map.values());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public synchronized void deleteRecent(RecentContact r) {
        Map<String, RecentContact> map = account == null ? null : recents.get(account);
        if (map != null && r != null) {
            map.remove(key(r.getContactId(), r.getSessionType()));
        }
    }

    public synchronized void clearUnread(String id, SessionTypeEnum type) {
        RecentContact r = account == null ? null : recent(account, id, type, false);
        if (r != null) {
            r.setUnreadCount(0);
        }
    }

    public synchronized int totalUnread() {
        int n = 0;
        for (RecentContact r : recentContacts()) {
            n += r.getUnreadCount();
        }
        return n;
    }

    public synchronized void clearHistory(String id, SessionTypeEnum type) {
        List<IMMessage> list = account == null ? null : messages.get(account);
        if (list == null) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            IMMessage m = list.get(i);
            if (m.getSessionId().equals(id) && m.getSessionType() == type) {
                list.remove(i);
            }
        }
    }

    public synchronized List<IMMessage> byUuid(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        List<IMMessage> list = account == null ? null : messages.get(account);
        if (list != null && uuids != null) {
            for (IMMessage m : list) {
                if (uuids.contains(m.getUuid())) {
                    found.add(m);
                }
            }
        }
        return found;
    }

    /** Up to limit messages of a session that come before anchor (all newest when anchor is null), oldest first. */
    public synchronized List<IMMessage> history(String id, SessionTypeEnum type, IMMessage anchor, int limit) {
        List<IMMessage> session = new ArrayList<>();
        List<IMMessage> list = account == null ? null : messages.get(account);
        if (list != null) {
            for (IMMessage m : list) {
                if (anchor != null && m.getUuid().equals(anchor.getUuid())) {
                    break;
                }
                if (m.getSessionId().equals(id) && m.getSessionType() == type) {
                    session.add(m);
                }
            }
        }
        int from = Math.max(0, session.size() - limit);
        return new ArrayList<>(session.subList(from, session.size()));
    }

    /**
     * Builds and sends a message from any account (server-side sends). One sent as the signed-in
     * account reaches its observers too, as a message sent from another device does.
     */
    public IMMessage sendFrom(String from, String sessionId, SessionTypeEnum type, MsgTypeEnum msgType,
                              String content, MsgAttachment attachment) {
        IMMessage m = new IMMessage(newUuid(), sessionId, type, from, msgType);
        m.setContent(content);
        m.setAttachment(attachment);
        send(m);
        if (from.equals(account())) {
            deliver(receiveObservers, Collections.singletonList(m));
        }
        return m;
    }

    // ---- custom notifications and receipts

    /** Hands a custom notification to the signed-in account's observers when it is addressed to it. */
    public void notify(CustomNotification n) {
        boolean forMe;
        synchronized (this) {
            if (n.getTime() == 0) {
                n.setTime(System.currentTimeMillis());
            }
            if (account == null || account.equals(n.getFromAccount())) {
                forMe = false;
            } else if (n.getSessionType() == SessionTypeEnum.Team) {
                Team t = teams.get(n.getSessionId());
                forMe = t != null && t.member(account) != null;
            } else {
                forMe = account.equals(n.getSessionId());
            }
        }
        if (forMe) {
            deliver(notificationObservers, n);
        }
    }

    public void receipt(String sessionId) {
        deliver(receiptObservers, Collections.singletonList(new MessageReceipt(sessionId, System.currentTimeMillis())));
    }

    public List<Observer<List<IMMessage>>> receiveObservers() {
        return receiveObservers;
    }

    public List<Observer<List<MessageReceipt>>> receiptObservers() {
        return receiptObservers;
    }

    public List<Observer<CustomNotification>> notificationObservers() {
        return notificationObservers;
    }

    public static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    /** Observers run on the main thread, as the app's UI code expects. */
    private static <T> void deliver(List<Observer<T>> observers, T event) {
        Runnable r = () -> {
            for (Observer<T> o : observers) {
                o.onEvent(event);
            }
        };
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }
}
