/*
 * A title-and-button bar that reports button clicks to a listener, together with a type code.
 * setStoreAndShare picks that code, along with the button's text and colour, from a role value.
 * onClick forwards the current code through SendViewClickLister.
 */
package com.melrador.kingdate.zidngs;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

public class WocniadgyuVis extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_send)
    public QMUIRoundButton mBtnSend;
    /**
     * Stays 0 until setStoreAndShare is called with a matching role.
     */
    public int sendType;
    public SendViewClickLister clickListener;

    public void setClickLister(SendViewClickLister listener) {
        clickListener = listener;
    }

    protected WocniadgyuVis() {
        super(null);
    }

    public void setStoreAndShare(int roleType) {
        // Only roles 1 and 7 change anything: they set type 3 and restyle the button. Any other
        // role leaves the earlier type, text and colour as they were.
        if (roleType == 1 || roleType == 7) {
            sendType = 3;
            setBtnSend(R.string.profile_entry_sexual);
            setBtnSendBack(R.color.chat_entry_text);

        }
    }

    public void setBtnSend(int text) {
        mBtnSend.setText(text);
    }

    public void setBtnSend(String text) {
        mBtnSend.setText(text);
    }

    public void setBtnSendBack(int colorRes) {
        ColorStateList color = ContextCompat.getColorStateList(getContext(), colorRes);

        // The button's background must be a QMUIRoundButtonDrawable, or this cast throws.
        QMUIRoundButtonDrawable backgroundDrawable = (QMUIRoundButtonDrawable) mBtnSend.getBackground();
        backgroundDrawable.setBgData(color);
    }


    public void setTvTitle(String text) {
        mTvTitle.setText(text);
    }

    @Override
    public void onClick(View v) {
        // A listener must have been set through setClickLister before a click reaches this point.
        if (v.getId() == R.id.btn_send) {
            clickListener.onSendClick(sendType);
        }
    }

    public interface SendViewClickLister {
        void onSendClick(int type);
    }


}
