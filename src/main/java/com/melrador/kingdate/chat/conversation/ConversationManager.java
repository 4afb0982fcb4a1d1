package com.melrador.kingdate.chat.conversation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melrador.kingdate.ae.im.event.ConversationRefreshNotifier;
import com.melrador.kingdate.ae.im.event.MessageNotifier;
import com.melrador.kingdate.helper.ChatNotifier;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.module.im.entity.ChatMessage;
import com.melrador.kingdate.module.im.entity.ConversationItem;
import com.melrador.kingdate.module.im.entity.TimChatMessage;
import com.melrador.kingdate.module.im.entity.TimConversationItem;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.log.LogFacade;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.simple.eventbus.EventBus;

/**
 * 会话管理：the signed-in user's one-to-one IM conversations, each with its last message and the
 * peer's profile (fetched from the server once per peer).
 * <p>
 * It follows the IM through MessageNotifier (new, sent and revoked messages) and
 * ConversationRefreshNotifier (a login, a chat screen left): after each change it posts
 * "conversation_list_refresh" (the conversation list reads getConversationSet again) and
 * "redShow" (whether anything is unread, for the dot on the home screen's messages tab). A
 * message from someone else also goes to ChatNotifier (sound, the in-app banner or a
 * notification).
 */
public class ConversationManager implements Observer {

    public static ConversationManager instance;

    /** By peer id, in the IM's order (newest first). Guarded by this. */
    public final Map<String, TimConversationItem> conversations = new LinkedHashMap<>();
    /** Peer profiles already fetched, by uid. Guarded by this. */
    public final Map<String, UserInfo> users = new HashMap<>();
    /** The IM user the conversations belong to; null until loaded. */
    public String owner;

    /**
     * The one manager. owner is whoever asks (a screen, the IM manager); the manager keeps no
     * reference to it.
     */
    public static synchronized ConversationManager getInstance(Object owner) {
        if (instance == null) {
            instance = new ConversationManager();
        }
        // the notifiers are made again after a logout: follow the current ones
        MessageNotifier.getInstance().addObserver(instance);
        ConversationRefreshNotifier.getInstance().addObserver(instance);
        return instance;
    }

    /** Whether the conversations of the signed-in IM user are loaded. */
    public synchronized boolean isLoaded() {
        String login = TIMManager.getInstance().getLoginUser();
        return login != null && login.equals(owner);
    }

    public synchronized Set<ConversationItem> getConversationSet() {
        return new LinkedHashSet<ConversationItem>(conversations.values());
    }

    /** Reads the conversation list from the IM again (each with its last message). */
    public void loadConversations() {
        String login = TIMManager.getInstance().getLoginUser();
        List<TIMConversation> list = TIMManager.getInstance().getConversationList();
        Map<String, TimConversationItem> fresh = new LinkedHashMap<>();
        synchronized (this) {
            for (TIMConversation conversation : list) {
                if (conversation.getType() != TIMConversationType.C2C || TextUtils.isEmpty(conversation.getPeer())) {
                    continue;
                }
                TimConversationItem item = new TimConversationItem(conversation);
                TimConversationItem old = login != null && login.equals(owner) ? conversations.get(conversation.getPeer()) : null;
                if (old != null) {
                    item.mLastIMMessage = old.mLastIMMessage;
                    item.State = old.State;
                    item.logintime = old.logintime;
                }
                item.setUserBean(users.get(conversation.getPeer()));
                fresh.put(conversation.getPeer(), item);
            }
            conversations.clear();
            conversations.putAll(fresh);
            owner = login;
        }
        for (final TimConversationItem item : fresh.values()) {
            item.mConversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMMessage> messages) {
                    item.setLastIMMessage(messages.isEmpty() ? null : new TimChatMessage(messages.get(0)));
                    changed();
                }
            });
            if (item.getUserBean() == null) {
                loadUser(item.getIdentify());
            }
        }
        changed();
    }

    /** Removes the conversation (its messages stay in the IM's local store) and shows the list again. */
    public void removeConversation(TIMConversationType type, String peer) {
        TIMManager.getInstance().deleteConversation(type, peer);
        synchronized (this) {
            conversations.remove(peer);
        }
        changed();
    }

    /** Sum of the unread messages of all conversations. */
    public synchronized long getUnreadCount() {
        long unread = 0;
        for (TimConversationItem item : conversations.values()) {
            unread += Math.max(0, item.getUnreadNum());
        }
        return unread;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ConversationRefreshNotifier) {
            loadConversations();
        } else if (arg instanceof TIMMessage) {
            onMessage((TIMMessage) arg);
        } else if (arg instanceof TIMMessageLocator) {
            changed();
        }
    }

    public final void onMessage(TIMMessage message) {
        TIMConversation conversation = message.getConversation();
        if (conversation.getType() != TIMConversationType.C2C) {
            return;
        }
        ChatMessage chatMessage = new TimChatMessage(message);
        String peer = conversation.getPeer();
        boolean known;
        synchronized (this) {
            TimConversationItem item = conversations.get(peer);
            known = item != null;
            if (item == null) {
                item = new TimConversationItem(TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer));
                item.setUserBean(users.get(peer));
                // the newest conversation comes first
                Map<String, TimConversationItem> reordered = new LinkedHashMap<>();
                reordered.put(peer, item);
                reordered.putAll(conversations);
                conversations.clear();
                conversations.putAll(reordered);
            }
            if (chatMessage.getChatMessageBean() != null) {
                item.setLastIMMessage(chatMessage);
                if (item.getUserBean() == null && !message.isSelf()) {
                    UserInfo sender = chatMessage.getChatMessageBean().user;
                    if (sender != null && TextUtils.equals(sender.uid, peer)) {
                        item.setUserBean(sender);
                    }
                }
            }
        }
        if (!known || users.get(peer) == null) {
            loadUser(peer);
        }
        changed();
        if (!message.isSelf() && chatMessage.getChatMessageBean() != null && chatMessage.getChatMessageBean().user != null) {
            ChatNotifier.getInstance().onNewMessage(chatMessage);
        }
    }

    /** Fetches a peer's profile; its conversation shows the name and avatar when it arrives. */
    public final void loadUser(final String uid) {
        ApiService api = ARouter.getInstance().navigation(ApiService.class);
        if (api == null || TextUtils.isEmpty(uid)) {
            return;
        }
        api.userInfo(uid).subscribe(new BaseErrorObserver<UserWithPrivilege>() {
            @Override
            public void onNext(UserWithPrivilege response) {
                if (response == null || response.user == null) {
                    return;
                }
                synchronized (ConversationManager.this) {
                    users.put(uid, response.user);
                    TimConversationItem item = conversations.get(uid);
                    if (item != null) {
                        item.setUserBean(response.user);
                    }
                }
                changed();
            }

            @Override
            public void onError(Throwable e) {
                LogFacade.debug(e);
            }
        });
    }

    /**
     * Tells the list to read the conversations again and the home screen whether anything is
     * unread, on the main thread (the list reloads every few seconds from a timer).
     */
    public final void changed() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::changed);
            return;
        }
        EventBus.getDefault().post("", "conversation_list_refresh");
        EventBus.getDefault().post(getUnreadCount() > 0, "redShow");
    }
}
