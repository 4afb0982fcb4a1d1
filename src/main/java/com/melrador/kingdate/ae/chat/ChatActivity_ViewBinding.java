/*
 * Fills a ChatActivity's view fields from an inflated layout and sends touches on the message list
 * to the activity's onTouch. The constructor looks up each required view by id and casts it to its
 * declared type. unbind later nulls every field and removes the listener. unbind can run only once
 * per binding.
 */
package com.melrador.kingdate.ae.chat;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.chat.view.ChatInputView;
import com.opensource.svgaplayer.SVGAImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {

    public ChatActivity target;

    @SuppressLint("ClickableViewAccessibility")
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'",
                QMUITopBar.class);
        target.mInputPanel = Utils.findRequiredViewAsType(source, R.id.input_panel, "field " +
                "'mInputPanel'", ChatInputView.class);
        View view;
        // The list is fetched into a local so the same view fills the field and receives the touch
        // listener; the description string names both uses in the error raised if the id is
        // absent.
        target.mRecycleView = Utils.castView(view = Utils.findRequiredView(source,
                R.id.mRecycleView, "field 'mRecycleView' and method 'onTouch'"),
                R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
        // Kept here so unbind can detach the listener after the activity's field is cleared.
        recycleView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the activity returns true, the event is consumed and the list's own touch
                // handling is skipped.
                return target.onTouch(v, event);
            }
        });
        target.mSmartRefreshLayout =
                Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field " +
                        "'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mVoiceSending = Utils.findRequiredViewAsType(source, R.id.voice_sending,
                "field 'mVoiceSending'", VoiceRecordView.class);
        target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'",
                ImageView.class);
        target.mSvgaImageView = Utils.findRequiredViewAsType(source, R.id.svga_image, "field " +
                "'mSvgaImageView'", SVGAImageView.class);
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        // A second call finds the target already null and throws, so each binding is released
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopBar = null;
        target.mInputPanel = null;
        target.mRecycleView = null;
        target.mSmartRefreshLayout = null;
        target.mVoiceSending = null;
        target.mIvGift = null;
        target.mSvgaImageView = null;

        // Detaching the listener drops the anonymous class's hold on the activity.
        recycleView.setOnTouchListener(null);
        recycleView = null;
    }

    public View recycleView;
}
