/*
 * Wires ProfileEditActivity's views: a top bar, a monologue label and editor, and eleven Wkoncgaun
 * entries, each found by id and checked for type. It also adds a text watcher to the monologue
 * editor that forwards every change to the activity's afterTextChanged. The view and the watcher
 * are kept in fields so unbind can detach exactly that watcher. unbind clears every bound field on
 * the activity and may be called only once.
 */
package com.melrador.kingdate.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.melrador.kingdate.zidngs.Wkoncgaun;
import com.google.android.material.textfield.TextInputEditText;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ProfileEditActivity_ViewBinding implements Unbinder {
  public ProfileEditActivity target;

  /**
   * Kept so unbind removes the watcher from the same view it was added to.
   */
  public View monologueEditView;

  /**
   * The watcher instance, held so unbind can remove it.
   */
  public TextWatcher monologueView;

  public ProfileEditActivity_ViewBinding(final ProfileEditActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBar.class);
    target.mTvMonologue = Utils.findRequiredViewAsType(source, R.id.tv_monologue, "field 'mTvMonologue'", TextView.class);
    View view;
    // Found without a type first, because this view is both assigned to mEtMonologue and used as
    // the source of text events.
    view = Utils.findRequiredView(source, R.id.et_monologue, "field 'mEtMonologue' and method 'afterTextChanged'");
    // castView checks that the view is a TextInputEditText before assigning it.
    target.mEtMonologue = Utils.castView(view, R.id.et_monologue, "field 'mEtMonologue'", TextInputEditText.class);
    monologueEditView = view;
    monologueView = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Forwards from onTextChanged, so the activity's method runs on each edit; castParam
        // checks that the CharSequence is an Editable before the call.
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      // This callback and afterTextChanged below do nothing; only onTextChanged forwards changes.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(monologueView);
    // Each Wkoncgaun entry is required, so a missing id or a different view type fails here.
    target.mEntryInfo = Utils.findRequiredViewAsType(source, R.id.entry_info, "field 'mEntryInfo'", Wkoncgaun.class);
    target.mEntryNick = Utils.findRequiredViewAsType(source, R.id.entry_nick, "field 'mEntryNick'", Wkoncgaun.class);
    target.mEntryBirthday = Utils.findRequiredViewAsType(source, R.id.entry_birthday, "field 'mEntryBirthday'", Wkoncgaun.class);
    target.mEntryPlace = Utils.findRequiredViewAsType(source, R.id.entry_place, "field 'mEntryPlace'", Wkoncgaun.class);
    target.mEntryHeight = Utils.findRequiredViewAsType(source, R.id.entry_height, "field 'mEntryHeight'", Wkoncgaun.class);
    target.mEntryBodyWeight = Utils.findRequiredViewAsType(source, R.id.entry_body_weight, "field 'mEntryBodyWeight'", Wkoncgaun.class);
    target.mEntryBloodType = Utils.findRequiredViewAsType(source, R.id.entry_blood_type, "field 'mEntryBloodType'", Wkoncgaun.class);
    target.mEntryEmotion = Utils.findRequiredViewAsType(source, R.id.entry_emotion, "field 'mEntryEmotion'", Wkoncgaun.class);
    target.mEntryId = Utils.findRequiredViewAsType(source, R.id.entry_id, "field 'mEntryId'", Wkoncgaun.class);
    target.mEntryIncome = Utils.findRequiredViewAsType(source, R.id.entry_income, "field 'mEntryIncome'", Wkoncgaun.class);
    target.mEntryPremaritalSex = Utils.findRequiredViewAsType(source, R.id.entry_premarital_sex, "field 'mEntryPremaritalSex'", Wkoncgaun.class);
  }

  @Override
  public void unbind() {
    ProfileEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws on the check above.
    this.target = null;

    target.mTopBar = null;
    target.mTvMonologue = null;
    target.mEtMonologue = null;
    target.mEntryInfo = null;
    target.mEntryNick = null;
    target.mEntryBirthday = null;
    target.mEntryPlace = null;
    target.mEntryHeight = null;
    target.mEntryBodyWeight = null;
    target.mEntryBloodType = null;
    target.mEntryEmotion = null;
    target.mEntryId = null;
    target.mEntryIncome = null;
    target.mEntryPremaritalSex = null;

    ((TextView) monologueEditView).removeTextChangedListener(monologueView);
    // The watcher has just been detached from the view, so both references can be dropped.
    monologueView = null;
    monologueEditView = null;
  }
}
