/*
 * Shows the signed-in user's chat conversations in a refreshable list. The list is built from the
 * ConversationManager's conversation set, sorted, and handed to addData. EventBus tags either
 * rebuild the whole list ("conversation_list_refresh") or redraw one row
 * ("conversation_read_refresh"), and an interval calls loadData every three seconds. For admin
 * users, online states come from onlineStateService, which must be injected before
 * fetchOnlineStates runs; later rebuilds carry those states over from dataList. Tapping a row
 * opens the chat screen and a long press offers to delete it.
 */
package com.melrador.kingdate.ae.chat;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.EmptyUtils;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.helper.UserConverter;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.data.model.OnlineStateResponse;
import com.melrador.kingdate.ae.chat.holder.ConversationItemHolder;
import com.melrador.kingdate.module.im.entity.ConversationItem;
import com.melrador.kingdate.module.im.entity.TimConversationItem;
import com.melrador.kingdate.chat.conversation.ConversationManager;
import com.melrador.kingdate.ae.zusdsa.daf.BaseRefreshFragment;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.zidngs.MshcgauVis;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.TIMConversationType;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import kale.adapter.item.AdapterItem;

import org.simple.eventbus.Subscriber;

@Route(path = "/fragment/ConversationListFragment")
public class ConversationListFragment extends BaseRefreshFragment<TimConversationItem, IPresenter> {
    /**
     * Holds the rows in display order, so an index here is used directly as an adapter position.
     * It is replaced on each rebuild and after each online-state fetch.
     */
    public List<ConversationItem> conversations;
    @BindView(R.id.mTopBar)
    public QMUITopBar mTopBar;
    @BindView(R.id.mRecycleView)
    public RecyclerView mRecycleView;
    @BindView(R.id.mSmartRefreshLayout)
    public SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Set after the first successful online-state fetch; while false, every rebuild and the first
     * view setup start a fetch.
     */
    public boolean listLoaded = false;
    public UserInfo selfUser;
    /**
     * Filled by the ARouter injector; fetchOnlineStates calls it for admin users, so it must be
     * set before then.
     */
    @Autowired
    public ApiService onlineStateService;

    /**
     * The event's identity is the own uid followed by a conversation's identify, e.g. uid "100"
     * and identify "200" give "100200". Only the first matching row is redrawn.
     */
    @Subscriber(tag = "conversation_read_refresh")
    private void conversationReadRefresh(String identity) {
        for (int i = 0; i < conversations.size(); i++) {
            TimConversationItem conversation = (TimConversationItem) conversations.get(i);
            if (TextUtils.equals(identity, selfUser.uid + conversation.getIdentify())) {
                adapterWrapper.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 刷新会话列表回调
     */
    @Subscriber(tag = "conversation_list_refresh")
    private void conversationRefresh(String identity) {

        // Flagged before the list is rebuilt, ahead of the addData call in the subscriber.
        this.isRefreshing = true;

        ConversationManager manager = ConversationManager.getInstance(this);
        Set<ConversationItem> set = manager.getConversationSet();
        // A snapshot of the manager's set; the stream below works on a further copy of it.
        conversations = new ArrayList(set);
        Observable
                .<List<ConversationItem>>just(new ArrayList<ConversationItem>(conversations))
                .subscribeOn(Schedulers.io())
                .map(new Function<List<ConversationItem>, List<ConversationItem>>() {
                    @Override
                    public List<ConversationItem> apply(List<ConversationItem> conversationItemsList) throws Exception {


                        // dataList is the data currently held by the list, whose items may already
                        // carry online states from an earlier fetch.
                        int itemsCount = dataList.size();
                        if (itemsCount > 0) {
                            // Merging walks both lists in full: for each old item, every new item
                            // with the same identify takes its State and logintime. This keeps
                            // shown online states when the list is rebuilt from the manager's set.
                            // Null entries on either side are skipped.
                            CopyOnWriteArrayList<TimConversationItem> items = new CopyOnWriteArrayList<>();
                            items.addAll(dataList);
                            CopyOnWriteArrayList<TimConversationItem> objectCopyOnWriteArrayList = new CopyOnWriteArrayList(conversationItemsList);
                            for (TimConversationItem cachedService : items) {
                                for (TimConversationItem conversationItem : objectCopyOnWriteArrayList) {
                                    if (cachedService == null || conversationItem == null) continue;

                                    if (TextUtils.equals(conversationItem.getIdentify(), cachedService.getIdentify())) {
                                        conversationItem.State = cachedService.State;
                                        conversationItem.logintime = cachedService.logintime;
                                    }
                                }
                            }
                            // The list is refilled in place. It is a copy of the conversations field,
                            // which takes the merged and sorted result on the main thread.
                            conversationItemsList.clear();
                            conversationItemsList.addAll(objectCopyOnWriteArrayList);

                        }
                        // Sorting uses the items' natural order and runs on the io thread, whether
                        // or not a merge happened.
                        Collections.sort(conversationItemsList);
                        return conversationItemsList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ConversationItem>>() {
                    @Override
                    public void accept(List<ConversationItem> items) throws Exception {
                        conversations = items;
                        addData(items);
                        // After the first successful fetch, rebuilds rely on the merge above
                        // instead of asking the server again.
                        if (!listLoaded) {
                            fetchOnlineStates(items);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed; the list keeps its previous content.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Only admin users, as ChatHelper reports them, fetch states; others return at once, as does
     * an empty list. At most the first 500 items are queried. Their uids are joined with "|", e.g.
     * uids a, b, c give "a|b|c". Items without a user bean are skipped. The server's states are
     * merged into the same item objects. On success the list is stored, sorted and shown again.
     * bindUntilEvent stops delivery once the fragment is destroyed.
     */
    public final void fetchOnlineStates(List<ConversationItem> items) {
        if (ChatHelper.getInstance().isAdminUser(selfUser)) {
            if (items.size() <= 0) return;
            StringBuilder idsBuilder = new StringBuilder();
            int size = items.size() > 500 ? 500 : items.size();
            for (int i = 0; i < size; i++) {
                if (items.get(i).getUserBean() == null) {
                    continue;
                }
                if (i == items.size() - 1) {
                    idsBuilder.append(items.get(i).getUserBean().uid);
                } else {
                    idsBuilder.append(items.get(i).getUserBean().uid).append("|");
                }
            }
            onlineStateService.getstate(idsBuilder.toString())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .map(new Function<OnlineStateResponse, List<ConversationItem>>() {
                        @Override
                        public List<ConversationItem> apply(OnlineStateResponse states) throws Exception {
                            UserConverter.getInstance().mergeStates(states, items);
                            return items;
                        }
                    })
                    .subscribe(new BaseErrorObserver<List<ConversationItem>>() {
                        @Override
                        public void onNext(List<ConversationItem> items) {
                            listLoaded = true;
                            ConversationListFragment.this.conversations = items;
                            Collections.sort(conversations);
                            // Flagged again so the new list reaches addData the same way as a
                            // rebuild.
                            isRefreshing = true;
                            ConversationListFragment.this.addData(conversations);
                        }
                    });
        }
    }
    @Override
    public void onUserVisible(boolean visible) {
        super.onUserVisible(visible);
    }
    @Override
    public void initViews() {
        mTopBar.setTitle(R.string.conversation);
        // Without a cached own user, setup stops here. In that case the divider, the load-more
        // setting, the first load and the polling are all skipped, and requestData returns early
        // too.
        selfUser = UserCache.getInstance().getSelfUser();
        if (selfUser == null) {
            return;
        }
        mRecycleView.addItemDecoration(new DividerItemDecoration(getContext(),
                R.color.divider,
                R.dimen.divider_height, 1));
        if (mSmartRefreshLayout != null) {
            this.mSmartRefreshLayout.setEnableLoadMore(false);
        }
        ConversationManager manager = ConversationManager.getInstance(this);
        // If the manager has already loaded, its set is shown at once. An empty set also triggers
        // a reload, but the empty list is still shown. Otherwise a load is only started, and
        // nothing is shown yet.
        if (manager.isLoaded()) {
            Set<ConversationItem> set = manager.getConversationSet();
            if (EmptyUtils.isEmpty(set)) {
                manager.loadConversations();
            }
            conversations = new ArrayList(set);
            Collections.sort(conversations);
            addData(conversations);
            if (!listLoaded) {
                fetchOnlineStates(conversations);
            }
        } else {
            manager.loadConversations();
        }
        // Polls every three seconds until the fragment is destroyed.
        Observable.interval(3, TimeUnit.SECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long second) throws Exception {
                loadData(false);
            }
        });
    }

    @Override
    public void requestData(boolean refresh) {
        if (selfUser == null) {
            return;
        }
        ConversationManager manager = ConversationManager.getInstance(this);
        manager.loadConversations();
        Set<ConversationItem> set = manager.getConversationSet();
        fetchOnlineStates(new ArrayList(set));
    }


    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public AdapterItemFactory<TimConversationItem> createItemFactory() {
        // Every view type gets the same holder, built with the click and long-click listeners
        // below.
        return new SimpleItemFactory<TimConversationItem>() {


            @Override
            public AdapterItem<TimConversationItem> createItem(int type) {
                return new ConversationItemHolder(ConversationListFragment.this.onItemClickListener, ConversationListFragment.this.onItemLongClickListener);
            }
        };
    }

    /**
     * 长按会话列表项，弹出删除对话框
     */
    public View.OnLongClickListener onItemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so the release is not handled as a
            // click.
            showDeleteDialog((TimConversationItem) v.getTag());
            return true;
        }
    };

    /**
     * 点击会话列表项，跳转至会话界面
     */
    public View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The user bean is read from the tagged item; a row whose item has no user bean would
            // fail here.
            UserInfo item = ((TimConversationItem) v.getTag()).getUserBean();
            Postcard card = ARouter.getInstance().build("/activity/ChatActivity");
            card.withString("userName", item.nickname);
            card.withString("userId", item.uid);
            // A user without a head image is passed an empty photo URL instead of null.
            card.withString("photoUrl", item.head == null ? "" : item.head.url);
            card.withParcelable("userItem", item);
            card.withParcelable("userInfoTalk", (Parcelable) null);
            card.navigation();

        }
    };

    @Override
    public View getFooterView() {
        MshcgauVis textView = new MshcgauVis(getContext());
        textView.setImage(R.drawable.ic_message_empty);
        textView.setBigText(R.string.no_more_chat);
        return textView;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return LayoutManagers.createLinearLayoutManager(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation_list;
    }


    /*
        *   弹出删除会话对话框
        * */
    public final void showDeleteDialog(TimConversationItem conversationItem) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext())
                .setTitle(R.string.delete_conversation_title)
                .setMessage(R.string.delete_conversation_content)
                .addAction(R.string.cancel, (dialog, index) -> dialog.dismiss())
                .addAction(0, R.string.ok, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        ConversationManager.getInstance(ConversationListFragment.this).removeConversation(TIMConversationType.C2C, conversationItem.getIdentify());
                        dialog.dismiss();
                    }
                });
        builder.show();
    }
}
