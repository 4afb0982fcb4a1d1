/*
 * Shows a centred dialog with one gift, read from the fragment arguments under the key giftInfo,
 * as its image and an xN count. When the ask button is tapped, it hands that gift to an
 * AskClickLister. setListener must be called before the button is tapped. If the arguments or the
 * gift are missing, initViews returns early, leaving the views unfilled and the button without a
 * handler.
 */
package com.melrador.kingdate.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.zusdsa.daf.AppBaseMvpFragment;
import info.evnemex.image.LJImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Locale;

public class GiftAskDialog extends AppBaseMvpFragment {

    /**
     * Receives the same GiftRecord that initViews read from the arguments.
     */
    public interface AskClickLister {
        void onAsk(GiftRecord gift);
    }

    @BindView(R.id.tv_tips)
    public TextView mTvTips;
    @BindView(R.id.iv_chat_content)
    public LJImageView mIvChatContent;
    @BindView(R.id.tv_count)
    public TextView mTvCount;
    @BindView(R.id.tv_describe)
    public TextView mTvDescribe;
    @BindView(R.id.ask_for)
    public QMUIRoundButton mAskFor;

    public AskClickLister listener;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_ask_gift_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // The dialog leaves 64dp in total outside its width, so a 1080px screen at 3px per dp
            // gives 1080 - 192 = 888px.
            lp.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(64.0F);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.MyDialogTheme);
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle == null)
            return;
        GiftRecord gift = bundle.getParcelable("giftInfo");
        if (gift == null)
            return;
        // The image is requested as a 65dp square converted to pixels, which is 195 by 195 at 3px
        // per dp.
        ImageLoader.loadImage(mIvChatContent, gift.url, DensityUtils.dp2px(65.0F), DensityUtils.dp2px(65.0F));
        // Formatting uses the device locale, so a count of 3 shows as x3 with the digits written
        // in local form.
        mTvCount.setText(String.format(Locale.getDefault(), "x%d", gift.count));
        ViewClicks.setDebouncedClickListener(mAskFor, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gift is captured from initViews, so the listener receives the record parsed
                // when the views were set up.
                listener.onAsk(gift);
            }
        });
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    public void setListener(AskClickLister listener) {
        this.listener = listener;
    }
}
