/*
 * Binds the chat input bar's views onto a ChatInputView. The message field forwards editor
 * actions, focus changes and text changes to the target, and the voice panel forwards touches. The
 * other panels, buttons and boards are plain field bindings. The message field and the voice panel
 * are kept on the binding, together with the text watcher, so that unbind can detach exactly the
 * listeners added here. unbind nulls the target's fields, removes those listeners and drops the
 * kept references, and it can run only once.
 */
package com.melrador.kingdate.ae.chat.view;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.chat.GiftPanelView;
import com.melrador.kingdate.zidngs.WodnucagsV;

public class ChatInputView_ViewBinding implements Unbinder {
  public ChatInputView target;

  /**
   * Kept only so that unbind can remove the editor, focus and text listeners from this same view.
   */
  public View inputView;
  /**
   * removeTextChangedListener needs the same watcher instance that was added, so the watcher is
   * stored instead of being created inline.
   */
  public TextWatcher inputWatcher;
  public View voicePanelView;

  @SuppressLint("ClickableViewAccessibility")
  public ChatInputView_ViewBinding(final ChatInputView target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the three listener methods; a missing view fails
    // here with every dependent binding named in the message.
    view = Utils.findRequiredView(source, R.id.mChat_msg_input, "field 'mChatMsgInput', method 'onEditorAction', method 'onFocusChange', and method 'onTextChanged'");
    target.mChatMsgInput = Utils.castView(view, R.id.mChat_msg_input, "field 'mChatMsgInput'", EditText.class);
    inputView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The target's return value decides whether the editor action counts as handled, so the
        // target controls what the keyboard action does.
        return target.onEditorAction(textView, actionId, event);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusView, boolean hasFocus) {
        target.onFocusChange(focusView, hasFocus);
      }
    });
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    inputWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputWatcher);
    // The voice panel's touch handler returns the target's result, so the target decides whether
    // each touch event is consumed.
    view = Utils.findRequiredView(source, R.id.mVoicePanel, "field 'mVoicePanel' and method 'onTouch'");
    target.mVoicePanel = Utils.castView(view, R.id.mVoicePanel, "field 'mVoicePanel'", TextView.class);
    voicePanelView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onTouch(touchedView, event);
      }
    });
    // The remaining views are bound only as fields with no listeners, so unbind only has to null
    // them.
    target.mMorePanel = Utils.findRequiredViewAsType(source, R.id.mMore_panel, "field 'mMorePanel'", RecyclerView.class);
    target.mGiftkeyboard = Utils.findRequiredViewAsType(source, R.id.chat_giftkeyboard, "field 'mGiftkeyboard'", GiftPanelView.class);
    target.mShowRecharge = Utils.findRequiredViewAsType(source, R.id.show_recharge, "field 'mShowRecharge'", LinearLayout.class);
    target.mLlFrame = Utils.findRequiredViewAsType(source, R.id.ll_frame, "field 'mLlFrame'", LinearLayout.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.mBtn_send, "field 'mBtnSend'", TextView.class);
    target.mIvChatMore = Utils.findRequiredViewAsType(source, R.id.iv_chat_more, "field 'mIvChatMore'", ImageView.class);
    target.mTvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'mTvTranslate'", TextView.class);
    target.mIvColor = Utils.findRequiredViewAsType(source, R.id.mIv_color, "field 'mIvColor'", ImageView.class);
    target.mIvFace = Utils.findRequiredViewAsType(source, R.id.mIv_face, "field 'mIvFace'", ImageView.class);
    target.mTextStyle = Utils.findRequiredViewAsType(source, R.id.rl_text_style, "field 'mTextStyle'", WodnucagsV.class);
    target.mFaceBoardView = Utils.findRequiredViewAsType(source, R.id.faceboard, "field 'mFaceBoardView'", FacePanel.class);
  }

  @Override
  public void unbind() {
    ChatInputView target = this.target;
    // The target is nulled before any cleanup, so a repeated unbind throws before it reaches the
    // already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatMsgInput = null;
    target.mVoicePanel = null;
    target.mMorePanel = null;
    target.mGiftkeyboard = null;
    target.mShowRecharge = null;
    target.mLlFrame = null;
    target.mBtnSend = null;
    target.mIvChatMore = null;
    target.mTvTranslate = null;
    target.mIvColor = null;
    target.mIvFace = null;
    target.mTextStyle = null;
    target.mFaceBoardView = null;

    ((TextView) inputView).setOnEditorActionListener(null);
    // The listeners are detached from the stored views rather than from the target's fields,
    // because those fields were nulled just above.
    inputView.setOnFocusChangeListener(null);
    ((TextView) inputView).removeTextChangedListener(inputWatcher);
    inputWatcher = null;
    inputView = null;
    voicePanelView.setOnTouchListener(null);
    voicePanelView = null;
  }
}
