/*
 * Bridges IM SDK conversation-refresh callbacks to java.util.Observable observers through one
 * lazily created shared instance. Both callbacks mark the state changed and notify with no
 * argument, so observers only learn that the list should be reloaded. The conversations passed to
 * onRefreshConversation are not forwarded.
 */
package com.melrador.kingdate.ae.im.event;

import com.melrador.log.LogFacade;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMRefreshListener;

import java.util.List;
import java.util.Observable;

/**
 * 腾讯会话列表刷新
 */
public class ConversationRefreshNotifier extends Observable implements TIMRefreshListener {
    public volatile static ConversationRefreshNotifier instance;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static ConversationRefreshNotifier getInstance() {
        if (instance == null) {
            synchronized (ConversationRefreshNotifier.class) {
                if (instance == null) {
                    instance = new ConversationRefreshNotifier();
                }
            }
        }
        return instance;
    }

    @Override
    public void onRefresh() {
        LogFacade.debug("succ- onRefresh");
        setChanged();
        notifyObservers();
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
        setChanged();
        notifyObservers();
    }
}
