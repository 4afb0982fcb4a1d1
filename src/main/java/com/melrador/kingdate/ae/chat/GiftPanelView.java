/*
 * A gift picker panel. setup fills a paged grid from a list of GiftRecord items, marks the
 * preselected gift and shows the user's gold. The adapter's selection callback, setSelectGift and
 * the plus and minus buttons keep selectedGift and count in step with the count label. The send
 * button either pays for the gift from gold (mode 1, after a balance check that can open a
 * recharge dialog) or sends a request for it (any other mode). Both paths go through the
 * ChatPresenter set by configureSender or setSendOrDemand. setup and a sender must be in place
 * before a send click, since onClick reads selectedGift, sender and transformer directly.
 */
package com.melrador.kingdate.ae.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.helper.PayRouter;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.MessageMarker;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.melrador.kingdate.R;

import io.reactivex.ObservableTransformer;

import java.util.List;

import org.simple.eventbus.EventBus;

public class GiftPanelView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.gift_panel_type)
    public TextView mTvType;

    @BindView(R.id.gift_panel_buy)
    public TextView mTvBug;

    @BindView(R.id.gift_panel_usable)
    public TextView mTvUsable;

    @BindView(R.id.gift_panel_gold)
    public TextView mTvGoldCount;

    @BindView(R.id.gift_panel_pager)
    public ViewPager mFragGiftPager;

    @BindView(R.id.gift_panel_recharge)
    public TextView mTvRecharge;

    @BindView(R.id.gift_panel_subtract)
    public ImageView mTvSubtract;

    @BindView(R.id.gift_panel_count)
    public TextView mTvCount;

    @BindView(R.id.add)
    public ImageView mAdd;

    @BindView(R.id.gift_panel_send)
    public QMUIRoundButton mSend;

    @BindView(R.id.gift_panel_pad)
    public LinearLayout mActLiveGiftPad;

    @BindView(R.id.gift_panel_indicator)
    public QMUITabSegment mIndicator;

    @BindView(R.id.gift_panel_keyboard)
    public RelativeLayout mRlKeyBoard;

    @BindView(R.id.gift_panel_send_bar)
    public LinearLayout mLlSend;


    public FacePagerAdapter giftAdapter;
    public List<MessageMarker> gifts;
    /**
     * The gift the send button acts on. It is set by setup from an is_selected item, by the
     * adapter callback or by setSelectGift, and stays null if none of these has run.
     */
    public GiftRecord selectedGift;
    /**
     * A value of 1 means the gift is paid for and sent; any other value sends a request for it
     * instead.
     */
    public int sendMode;
    /**
     * How many of the selected gift to send. An adapter pick resets it to 1, and setSelectGift
     * copies the gift's own count. The minus button keeps it at 1 or above.
     */
    public int count = 1;
    public ChatPresenter sender;
    /**
     * Passed unchanged to PayRouter whenever a payment screen is opened.
     */
    public ObservableTransformer transformer;

    public GiftPanelView(Context context) {
        this(context, null);
    }

    public GiftPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view, binds the fields, then registers with the default
     * EventBus. Send, buy and recharge clicks go through ViewClicks.setDebouncedClickListener,
     * while plus and minus use plain click listeners.
     */
    public GiftPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout.inflate(getContext(), R.layout.view_gift_panel, this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ViewClicks.setDebouncedClickListener(mTvRecharge,this);
        ViewClicks.setDebouncedClickListener(mSend,this);
        ViewClicks.setDebouncedClickListener(mTvBug,this);
        mAdd.setOnClickListener(this);
        mTvSubtract.setOnClickListener(this);
    }

    /**
     * Every item in gifts must be a GiftRecord, because both this loop and setSelectGift cast each
     * one. If several items are flagged is_selected, the last one wins. line and row size the
     * adapter's grid. When no self user is cached, the method returns before the gold label and
     * the page dots are set up.
     */
    public void setup(int line, int row, List<MessageMarker> gifts, OnGiftSelectedListener listener,String sendTitleNumber, ObservableTransformer transformer) {
        this.transformer = transformer;
        this.gifts = gifts;
        giftAdapter = new FacePagerAdapter(getContext(), line, row);
        giftAdapter.setItems(this.gifts);
        mFragGiftPager.setAdapter(giftAdapter);
        for (int i = 0; i < gifts.size(); i++) {
            GiftRecord gift = (GiftRecord) gifts.get(i);
            if (gift.is_selected){
                selectedGift = gift;
            }
        }
        // Only GiftRecord picks change the selection. Each pick restarts the count at 1, so an
        // earlier count is not carried over to the new gift.
        giftAdapter.setListener(new OnGiftSelectedListener() {
            @Override
            public void onGiftSelected(MessageMarker i, int index) {
                if (i instanceof GiftRecord){
                    selectedGift = (GiftRecord) i;
                    count = 1;
                    mTvCount.setText(String.valueOf(count));
                }
            }
        });
        final UserInfo userInfo = UserCache.getInstance().getSelfUser();
        if (userInfo == null){
            return;
        }
        mTvGoldCount.setText(String.valueOf(userInfo.gold));
        // One dot for each adapter page.
        setupIndicator(giftAdapter.getCount());
    }

    /**
     * Marks the list item whose id matches selectGift and clears the flag on all the others. It
     * then takes the passed object, not the list element, as selectedGift, along with that
     * object's count. If no id matches, selectedGift and count stay as they were and the pager
     * goes to the first page.
     */
    public void setSelectGift(GiftRecord selectGift) {
        int selectIndex = 0;
        for (int i = 0; i < gifts.size(); i++) {
            GiftRecord gift = (GiftRecord) gifts.get(i);
            if (TextUtils.equals(gift.id,selectGift.id)){
                gift.is_selected = true;
                selectedGift = selectGift;
                count = selectedGift.count;
                mTvCount.setText(String.valueOf(count));
                selectIndex = i;
            }else{
                gift.is_selected = false;
            }
        }
        // 8 gifts per page; selectIndex is zero-based
        int c = (int) Math.ceil((selectIndex + 1) * 1.0 / 8);
        if (c == 0){
            c = 1;
        }
        // Worked example: selectIndex 7 gives ceil(8 / 8) = 1, which is page 0; selectIndex 8
        // gives ceil(9 / 8) = 2, which is page 1.
        mFragGiftPager.setCurrentItem(c-1);
        // Needed to redraw the changed selection flags. ListPagerAdapter returns POSITION_NONE, so
        // every page is rebuilt.
        giftAdapter.notifyDataSetChanged();
    }

    /**
     * A value of 1 switches the labels to sending; anything else switches them to requesting.
     */
    public void setSendOrDemand(int send) {
        this.sendMode = send;
        if (send == 1){
            mSend.setText(R.string.gift_send);
            mTvType.setText(R.string.gift_send_type);
        }else{
            mSend.setText(R.string.gift_ask_send);
            mTvType.setText(R.string.gift_ask_type);
        }
    }

    /**
     * Sets only the presenter; the mode and labels stay as the int overload left them.
     */
    public void setSendOrDemand(ChatPresenter sender) {
        this.sender = sender;
    }

    /**
     * Does in one call what the two setSendOrDemand overloads do together.
     */
    public void configureSender(ChatPresenter messageSender, int sendMode) {
        this.sender = messageSender;
        this.sendMode = sendMode;
        if (sendMode == 1) {
            mSend.setText(R.string.gift_send);
            mTvType.setText(R.string.gift_send_type);
        } else {
            mSend.setText(R.string.gift_ask_send);
            mTvType.setText(R.string.gift_ask_type);
        }
    }

    /** Draws the pages again (the selection flags may have changed); nothing before setup. */
    public void refresh() {
        if (giftAdapter != null) {
            giftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * INVISIBLE rather than GONE, so the hidden buy link and send bar keep their space in the
     * layout.
     */
    public void hideBottomBar() {
        mTvBug.setVisibility(INVISIBLE);
        mLlSend.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gift_panel_send:
                if (sendMode == 1){
                    final UserInfo userInfo = UserCache.getInstance().getSelfUser();
                    if (userInfo == null){
                        return;
                    }
                    if (count <= 0) {
                        return;
                    }
                    // The cost is price times count. For example, price 20 and count 3 need 60
                    // gold, so a balance of 50 opens the recharge dialog. Admin users skip this
                    // check.
                    if (userInfo.gold < selectedGift.price * count && !ChatHelper.getInstance().isAdminUser(userInfo)) { // 金币余额不足
                        QMUIDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext())
                                .setTitle(R.string.dialog_notice_title)
                                .setMessage(R.string.gift_gold_not_enough)
                                .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                }).addAction(0, R.string.gift_recharge, 2, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        //跳转到充值
                                        PayRouter.getInstance().startPay(2, transformer, userInfo.uid,"\u793c\u7269\u5f39\u7a97--\u9001\u793c\u7269");
                                        dialog.dismiss();
                                    }
                                });

                        builder.show();
                        return;
                    }
                    // count and demand are written into the selected record before sending, so the
                    // sent gift carries them.
                    selectedGift.count = count;
                    selectedGift.demand=false;
                    sender.sendGift(getContext().getString(R.string.gift_message_content), selectedGift);
                    // Only the label shows the reduced balance, computed locally; userInfo.gold
                    // itself is not changed here.
                    mTvGoldCount.setText(String.valueOf(userInfo.gold - selectedGift.price * count));
                }else{
                    // Requesting a gift costs no gold, so this branch has no balance check.
                    selectedGift.demand=true;
                    selectedGift.count = count;

                    sender.sendGift(getContext().getString(R.string.gift_message_content), selectedGift);
                    // Posts an empty payload under the tag vanishGift, which reaches any
                    // subscriber registered for that tag.
                    EventBus.getDefault().post("","vanishGift");
                }
                break;
            // Opens payment directly, with no dialog. Nothing happens when no self user is cached.
            case R.id.gift_panel_buy:
                final UserInfo userInfo = UserCache.getInstance().getSelfUser();
                if (userInfo == null){
                    return;
                }
                PayRouter.getInstance().startPay(2, transformer, userInfo.uid,"\u793c\u7269\u5f39\u7a97-\u70b9\u51fb\u8d2d\u4e70");
                break;
            case R.id.add:
                count ++;
                mTvCount.setText(count + "");
                break;
            case R.id.gift_panel_subtract:
                // The count drops first, and any result of 1 or less is reset to 1. Pressing minus
                // at 1 therefore still shows 1.
                count --;
                mTvCount.setText(count + "");
                if (count <= 1) {
                    count = 1;
                    mTvCount.setText("1");
                }
                break;

        }
    }

    /**
     * Builds k dot tabs with no text and no underline. Each tab uses the same drawable for its
     * normal and selected states, and the two default colours tell the current dot apart. The tabs
     * are then linked to the pager; passing false keeps these tabs instead of building tabs from
     * adapter titles.
     */
    public final void setupIndicator(int k) {
        mIndicator.setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.gift_indicator_normal));

        mIndicator.setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.gift_indicator_selected));
        mIndicator.setMode(0);
        mIndicator.setIndicatorPosition(false);
        //隐藏下标
        mIndicator.setHasIndicator(false);

        for (int j = 0; j < k; j++) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(
                    ContextCompat.getDrawable(getContext(), R.drawable.gift_indicator_dot),
                    ContextCompat.getDrawable(getContext(), R.drawable.gift_indicator_dot),
                    "",
                    true
            );
            mIndicator.addTab(tab);
        }
        mIndicator.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int i) {

            }
        });
        mIndicator.setupWithViewPager(mFragGiftPager, false);
    }
}
