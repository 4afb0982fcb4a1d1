/*
 * Renders one chat action button from a NamedType: an icon chosen by its numeric type and a
 * caption from its name. One click listener is shared by all items, so each bind tags the icon
 * with its NamedType and the listener can tell which action was tapped.
 */
package com.app.kingdate.ae.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.gj.rx.ViewClicks;
import com.app.kingdate.R;
import com.melrador.kingdate.model.NamedType;

public class ChatActionItem extends BaseAdapterItem<NamedType> {

    @BindView(R.id.iv_chat_pic)
    public ImageView mIvChatPic;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    public View.OnClickListener clickListener;

    /**
     * The Context argument is not kept; only the listener is stored, for setViews.
     */
    public ChatActionItem(Context mContext, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_action;
    }

    @Override
    public void handleData(NamedType namedType, int position) {
        mIvChatPic.setTag(namedType);
        // Types 1 to 5 each pick one drawable; any other value leaves whatever image the view
        // already shows.
        switch (namedType.type) {
            case 1:
                mIvChatPic.setImageResource(R.drawable.ic_chat_action_voice);
                break;
            case 2:
                mIvChatPic.setImageResource(R.drawable.ic_chat_action_image);
                break;
            case 3:
                mIvChatPic.setImageResource(R.drawable.ic_chat_action_video);
                break;
            case 4:
                mIvChatPic.setImageResource(R.drawable.ic_chat_action_location);
                break;
            case 5:
                mIvChatPic.setImageResource(R.drawable.ic_chat_action_ask_gift);
                break;
        }

        mTvName.setText(namedType.name);
    }


    @Override
    public void setViews() {
        super.setViews();
        // The debounced listener goes on the icon, not the row, so only taps on the image fire it.
        ViewClicks.setDebouncedClickListener(mIvChatPic, clickListener);
    }

}
