/*
 * Shows the signed-in user's chat conversations, read from ChatDao, in a refreshable list.
 * requestData loads the user's conversations, and sortConversations reorders that same list in
 * place before handing it to addData. The handlers for incoming messages and read notices update
 * entries in that list and redraw it. They rely on currentUser and conversations having been set
 * through initViews. Taps open the chat screen and mark the conversation read in memory and in the
 * database, long presses offer deletion, and unread state is announced through "redShow" events
 * carrying true or false.
 */
package com.app.kingdate.ae.chat;

import com.melrador.kingdate.ae.chat.ChatActivity;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.ActivityLauncher;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.LayoutManagers;
import com.app.kingdate.R;
import com.melrador.kingdate.helper.ChatDao;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.model.UserConfig;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.data.model.ConvItem;
import com.melrador.kingdate.ae.data.model.MsgContentItem;
import com.melrador.kingdate.ae.data.model.User;
import com.app.kingdate.ae.chat.adapter.ConversationItem;
import com.melrador.kingdate.ae.zusdsa.daf.BaseRefreshFragment;
import com.melrador.kingdate.zidngs.MshcgauVis;
import com.melrador.log.LogFacade;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kale.adapter.RcvAdapterWrapper;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 会话列表页面
 */
public class ConversationListFragment extends BaseRefreshFragment<ConvItem, IPresenter> {

    @BindView(R.id.chat_topbar)
    public QMUITopBar mTopBar;
    @BindView(R.id.chat_recycle)
    public RecyclerView mRecycleView;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout mSmartRefreshLayout;
    /**
     * The signed-in user taken from UserCache in initViews; its uid selects which conversations
     * are loaded and is stored as sendId on new ones.
     */
    public UserInfo currentUser;
    /**
     * Reset at the start of each sortConversations call and set again if the service conversation is found.
     */
    public ConvItem serviceConversation;

    /**
     * The list loaded from ChatDao; it is reordered in place and passed to addData, and
     * conversationReadRefresh uses positions in it as adapter positions.
     */
    public List<ConvItem> conversations;

    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * These static accessors hand out dataList, the adapter wrapper and conversations; the delete
     * dialog listener uses them to drop an item from both lists and redraw.
     */
    public static List getItemList(ConversationListFragment fragment) {
        return fragment.dataList;
    }
    public static RcvAdapterWrapper getRecyclerAdapter(ConversationListFragment fragment) {
        return fragment.adapterWrapper;
    }

    public static List getConversations(ConversationListFragment fragment) {
        return fragment.conversations;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatlist;
    }

    /**
     * Handles a "conversation_read_refresh" event: the first conversation with the given id that
     * is still unread (isread 0) is marked read and only its row is redrawn; a read or unknown id
     * changes nothing.
     */
    @Subscriber(tag = "conversation_read_refresh")
    private void conversationReadRefresh(String conversationId) {
        for (int i = 0; i < conversations.size(); i++) {
            ConvItem conv = conversations.get(i);
            if (TextUtils.equals(conversationId, conv.id) && conv.isread == 0) {
                conv.isread = 1;
                adapterWrapper.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * An existing conversation matched by answerId gets its read flag, preview text and time
     * updated and the list is resorted, otherwise a new conversation is put on top. Example: a
     * type 5 message arriving while another screen is open marks the conversation unread and posts
     * true to "redShow".
     */
    @Subscriber(tag = "receiveMessages")
    private void receiveMessages(MsgContentItem item) {
        ConvItem convItem = findConversation(item.answerId);
        Activity activity = ActivityLauncher.getCurrentActivity();
        if (convItem != null) {
            User user = convItem.touser.getTarget();
            // Inside ChatActivity the message counts as read only when that screen is chatting
            // with this conversation's user; for another user it is unread if its type is a red
            // type, and read otherwise.
            if (activity instanceof ChatActivity) {
                if (TextUtils.equals(ChatActivity.currentChatUserId, user.uid)) {
                    convItem.isread = 1;
                } else {
                    if (isRedMessageType(item.mType)) {
                        convItem.isread = 0;
                        EventBus.getDefault().post(true, "redShow");
                    } else {
                        convItem.isread = 1;
                    }
                }
            } else {
                // Outside ChatActivity a red type makes the conversation unread, and any other
                // type leaves the previous read flag as it was.
                if (isRedMessageType(item.mType)) {
                    convItem.isread = 0;
                    EventBus.getDefault().post(true, "redShow");
                }
            }
            // A "hello" message shows the localized hello string instead of its body text.
            if (TextUtils.equals(item.msgType, "hello")) {
                convItem.content = AppContext.getContext().getString(R.string.hello);
            } else {
                convItem.content = item.messageBody.getTarget().content;
            }
            convItem.sendtime = item.messageBody.getTarget().sendTime;
            // The nickname is copied from the message sender only when the conversation's user is
            // not the signed-in user.
            if (!TextUtils.equals(user.uid, currentUser.uid)) {
                convItem.touser.getTarget().nickname = item.user.getTarget().nickname;
            }
            // sortConversations ends in addData, so the updated item moves to its new place and is
            // redrawn.
            isRefreshing = true;
            sortConversations();
        } else {
            // A new conversation is built from the message: type 1, sendId of the current user,
            // and the sender as touser.
            ConvItem conv = new ConvItem();
            conv.id = item.answerId;
            // Here any open ChatActivity marks it read, whichever user it is chatting with;
            // outside it, red types start unread, and a "hello" message posts no "redShow".
            if (activity instanceof ChatActivity) {
                conv.isread = 1;
            } else {
                if (isRedMessageType(item.mType)) {
                    conv.isread = 0;
                    if (!TextUtils.equals("hello", item.msgType)) {
                        EventBus.getDefault().post(true, "redShow");
                    }
                } else {
                    conv.isread = 1;
                }
            }
            conv.sendtime = item.messageBody.getTarget().sendTime;
            conv.type = 1;
            conv.sendId = currentUser.uid;
            if (TextUtils.equals(item.msgType, "hello")) {
                conv.content = AppContext.getContext().getString(R.string.hello);
            } else {
                conv.content = item.messageBody.getTarget().content;
            }
            conv.touser = item.user;
            // The new item is placed first and the list is handed to addData without sorting.
            conversations.add(0, conv);
            isRefreshing = true;
            addData(conversations);
        }
    }

    @Override
    public void initViews() {
        mTopBar.setTitle(getString(R.string.menu_msg)).setTextSize(18);
        mRecycleView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.viewlinel, R.color.viewTableft, 1));
        // Without a signed-in user the method stops here: load-more stays enabled, no data is
        // requested and conversations stays null.
        currentUser = UserCache.getInstance().getSelfUser();
        if (currentUser == null) return;
        mSmartRefreshLayout.setEnableLoadMore(false);
        loadData(false);
    }

    @Override
    public void requestData(boolean pullToRefresh) {
        // Every request, pull-to-refresh or not, reloads the whole list from the database and
        // resorts it.
        conversations = ChatDao.getInstance().getConvsBySendId(currentUser.uid);
        sortConversations();
    }

    @Override
    public AdapterItemFactory<ConvItem> createItemFactory() {
        // Each view type gets a ConversationItem wired to this fragment's click and long-click
        // listeners, which read the ConvItem from the clicked view's tag.
        return new SimpleItemFactory<ConvItem>() {
            @Override
            public AdapterItem<ConvItem> createItem(int type) {
                return new ConversationItem(onItemClickListener, onItemLongClickListener);
            }
        };
    }

    @Override
    public View getFooterView() {
        // The footer shows the no-data image with the empty tip.
        MshcgauVis imageTextView = new MshcgauVis(getContext());
        imageTextView.setImage(R.drawable.login_no_data);
        imageTextView.setBigText(R.string.tips_empty);
        return imageTextView;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return LayoutManagers.createLinearLayoutManager(getContext());
    }

    /**
     * Sorts the conversations and, when the service-user config is present, puts the
     * service conversation first, followed by the unread ones.
     */
    public final void sortConversations() {
        // Orders by ConvItem's natural ordering first; the moves below keep that order within each
        // group.
        Collections.sort(conversations);
        serviceConversation = null;
        // The "serviceuser" config value is matched against each touser uid; when the config is
        // missing no item is removed or moved, so the list keeps its plain sorted order.
        UserConfig.IsshowConfigBean isshowConfig = BasicInfoManager.getInstance().getIsshowConfig("serviceuser");
        Iterator<ConvItem> it = conversations.iterator();
        List<ConvItem> unReadItems = new ArrayList<>();
        while (it.hasNext()) {
            ConvItem convItem = it.next();
            // Example with a config containing uid "42" and sorted items A(uid 42), B(unread),
            // C(read), D(unread): A becomes serviceConversation, B and D are collected, giving A,
            // B, D, C.
            if (isshowConfig != null) {
                if (isshowConfig.value.contains(convItem.touser.getTarget().uid)) {
                    serviceConversation = convItem;
                    it.remove();
                } else {
                    // A touser uid of "10002" is also taken as the service conversation.
                    if (TextUtils.equals("10002", convItem.touser.getTarget().uid)) {
                        serviceConversation = convItem;
                        it.remove();
                    } else {
                        if (convItem.isread == 0) {
                            unReadItems.add(convItem);
                            it.remove();
                        }
                    }
                }
            }
        }
        // The service conversation goes to index 0 with the unread items right after it; without
        // one the unread items lead the list.
        if (serviceConversation != null) {
            conversations.add(0, serviceConversation);
            conversations.addAll(1, unReadItems);
        } else {
            conversations.addAll(0, unReadItems);
        }
        // Clearing unReadItems does not affect conversations, which already holds its elements.
        unReadItems.clear();
        addData(conversations);
    }

    public final void showDeleteDialog(ConvItem convItem) {
        QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(getContext());
        QMUIDialog.MessageDialogBuilder fansOrFollowDeleteDialog = messageDialogBuilder.setTitle(R.string.tips_delete_conversation);
        fansOrFollowDeleteDialog.setMessage(R.string.tips_confirm_delete).addAction(R.string.dialog_cancel, (dialog, which) -> dialog.dismiss())
                .addAction(0, R.string.ok, 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        try {
                            // A conversation with gId 0 is looked up again by id and that stored
                            // copy is deleted; otherwise the item itself is deleted.
                            if (convItem.gId == 0) {
                                ConvItem conv = ChatDao.getInstance().getConvById(convItem.id);
                                ChatDao.getInstance().deleteConv(conv);
                            } else {
                                ChatDao.getInstance().deleteConv(convItem);
                            }
                            getConversations(ConversationListFragment.this).remove(convItem);
                            getItemList(ConversationListFragment.this).remove(convItem);
                            getRecyclerAdapter(ConversationListFragment.this).notifyDataSetChanged();
                            dialog.dismiss();
                        } catch (Exception e) {
                            LogFacade.debug(e);
                            getConversations(ConversationListFragment.this).remove(convItem);
                            getItemListCopy(ConversationListFragment.this).remove(convItem);
                            getAdapterCopy(ConversationListFragment.this).notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Returns the same adapterWrapper as getRecyclerAdapter.
     */
    public static RcvAdapterWrapper getAdapterCopy(ConversationListFragment itemClickListener) {
        return itemClickListener.adapterWrapper;
    }

    /**
     * Returns the same dataList as getItemList.
     */
    public static List getItemListCopy(ConversationListFragment itemClickListener) {
        return itemClickListener.dataList;
    }

    /**
     * A long press on a row whose tag holds a ConvItem opens the delete confirmation.
     */
    public View.OnLongClickListener onItemLongClickListener = v -> {
        ConvItem conv = (ConvItem) v.getTag();
        if (conv != null) {
            showDeleteDialog(conv);
        }
        // Returning true consumes the long press, so the click is not delivered on release.
        return true;
    };

    /**
     * A tap marks the conversation read in memory, copies its touser into a UserInfo and opens
     * "/activity/ChatActivity" with name, id, photo URL (empty without a head image) and that
     * UserInfo.
     */
    public View.OnClickListener onItemClickListener = v -> {
        ConvItem convItem = (ConvItem) v.getTag();
        convItem.isread = 1;
        User touser = convItem.touser.getTarget();
        UserInfo userInfo = new UserInfo();
        userInfo.uid = touser.uid;
        userInfo.age = touser.age;
        userInfo.nickname = touser.nickname;
        userInfo.head = touser.head.getTarget();
        userInfo.gold = touser.gold;
        userInfo.vip = touser.vip;
        userInfo.vipgrade = touser.vipgrade;
        userInfo.gender = touser.gender;
        Log.e("XYZ", "点击item");
        Postcard postcard = ARouter.getInstance().build("/activity/ChatActivity")
                .withString("userName", touser.nickname)
                .withString("userId", touser.uid)
                .withString("photoUrl", touser.head.getTarget() == null ? "" : touser.head.getTarget().url)
                .withParcelable("userItem", userInfo);
        postcard.navigation();
        // The read flag is saved on the copy loaded by id; if no stored copy exists only the
        // in-memory item changes.
        ConvItem dbConv = ChatDao.getInstance().getConvById(convItem.id);
        if (dbConv != null) {
            dbConv.isread = 1;
            ChatDao.getInstance().saveConv(dbConv);
        }
        adapterWrapper.notifyDataSetChanged();
        // Posts false to "redShow" after each tap, whether or not other unread conversations
        // remain.
        EventBus.getDefault().post(false, "redShow");
    };


    /**
     * Returns the first conversation whose id equals the given one, or null if none does.
     */
    public final ConvItem findConversation(String id) {
        for (ConvItem conv : conversations) {
            if (TextUtils.equals(id, conv.id)) {
                return conv;
            }
        }
        return null;
    }

    /**
     * True for the six mType codes 1, 3, 5, 7, 11 and 13; only these can make receiveMessages mark
     * a conversation unread and post "redShow".
     */
    public final boolean isRedMessageType(int type) {
        return type == 5 || type == 1 ||
                type == 3 || type == 7 ||
                type == 11 || type == 13;
    }
}
