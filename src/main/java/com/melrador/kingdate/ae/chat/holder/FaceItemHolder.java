/*
 * Binds one face item in a picker grid. The constructor keeps a click listener, and setViews
 * attaches it to the row root with debouncing. handleData tags the root with its item so the
 * listener can recover which face was tapped. It then loads the picture at 70×80 dp and sets the
 * title.
 */
package com.melrador.kingdate.ae.chat.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.ae.data.model.GiftItem;
import com.melrador.kingdate.ae.data.model.MessageMarker;
import com.melrador.kingdate.util.DensityUtils;
import info.evnemex.image.LJImageView;

public class FaceItemHolder extends BaseAdapterItem<MessageMarker> {
    @BindView(2131230970)
    public LJImageView mItemFaceImage;
    @BindView(2131230971)
    public TextView mItemFaceName;
    @BindView(2131230972)
    public TextView mItemFaceText;
    @BindView(2131230974)
    public FrameLayout mItemGiftImageLayout;

    public View.OnClickListener clickListener;


    public FaceItemHolder(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void handleData(MessageMarker messageMarker, int position) {
        rootView.setTag(messageMarker);
        // Every item passed in must be a GiftItem, or this cast throws ClassCastException.
        GiftItem faceGift = (GiftItem) messageMarker;
        ImageLoader.loadItemImage(mItemFaceImage, faceGift.url, DensityUtils.dp2px(70.0F), DensityUtils.dp2px(80.0F));
        mItemFaceName.setText(faceGift.title);
    }

    @Override
    public int getLayoutResId() {
        return 2131427444;
    }

    @Override
    public void setViews() {
        super.setViews();
        ViewClicks.setDebouncedClickListener(rootView, clickListener);
    }
}
