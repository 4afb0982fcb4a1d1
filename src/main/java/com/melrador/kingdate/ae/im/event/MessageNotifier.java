/*
 * Fans incoming IM events out to java.util.Observable observers through one lazily created shared
 * instance. New messages, revoked-message locators and read receipts each arrive as the notify
 * argument, so observers must check its type. dispatchMessage lets app code push a message down
 * the same path. setChanged must come before every notifyObservers, because Observable skips
 * notification otherwise.
 */
package com.melrador.kingdate.ae.im.event;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

import java.util.List;
import java.util.Observable;

public class MessageNotifier extends Observable implements TIMMessageListener, TIMMessageRevokedListener, TIMMessageReceiptListener {
    public volatile static MessageNotifier instance;

    public static MessageNotifier getInstance() {
        if (instance == null) {
            synchronized (MessageNotifier.class) {
                if (instance == null) {
                    instance = new MessageNotifier();
                }
            }
        }
        return instance;
    }

    public void dispatchMessage(TIMMessage timMessage) {
        setChanged();
        notifyObservers(timMessage);
    }

    @Override
    public void onMessageRevoked(TIMMessageLocator timMessageLocator) {
        setChanged();
        notifyObservers(timMessageLocator);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage msg : list) {
            TIMConversation timConversation = msg.getConversation();
            // System and group messages are dropped, so observers get one notification per message
            // from any other conversation type, such as one-to-one chats.
            if (timConversation.getType() == TIMConversationType.System || timConversation.getType() == TIMConversationType.Group) {
                continue;
            }
            setChanged();
            notifyObservers(msg);
        }
        // The boolean tells the SDK whether this listener consumed the messages; false makes no
        // such claim.
        return false;
    }

    /**
     * 收到消息已读回执
     */
    @Override
    public void onRecvReceipt(List<TIMMessageReceipt> timMessageReceipts) {
        // Each receipt is notified separately, so a batch of three receipts gives observers three
        // updates.
        for (TIMMessageReceipt timMessageReceipt : timMessageReceipts) {
            setChanged();
            notifyObservers(timMessageReceipt);
        }
    }


    /**
     * Only clears the static reference. The next getInstance builds a fresh notifier, and
     * observers registered on the old one hear nothing more unless they register again.
     */
    public void clearInstance(){
        instance=null;
    }
}
