/*
 * Binds the views of SearchUserActivity from its root view and forwards text changes in the search
 * input to onTextChage. The constructor assigns the four view fields and attaches one TextWatcher.
 * unbind clears those fields and detaches that same watcher, and it may run only once per binding.
 */
package com.melrador.kingdate.ae.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class SearchUserActivity_ViewBinding implements Unbinder {
  public SearchUserActivity target;

  /**
   * The input view and its watcher are kept so that unbind removes exactly the listener that was
   * added.
   */
  public View searchInputView;

  public TextWatcher searchInputTextWatcher;

  public SearchUserActivity_ViewBinding(final SearchUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string is used only in
    // that error.
    view = Utils.findRequiredView(source, R.id.act_search_input, "field 'mActSearchInput' and method 'onTextChage'");
    target.mActSearchInput = Utils.castView(view, R.id.act_search_input, "field 'mActSearchInput'", EditText.class);
    searchInputView = view;
    // Only onTextChanged forwards to the activity; the other two callbacks do nothing.
    searchInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChage(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchInputTextWatcher);
    // Each findRequiredViewAsType fails if the id is missing or the view has another type.
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    target.mActSearchSousuo = Utils.findRequiredViewAsType(source, R.id.act_search_sousuo, "field 'mActSearchSousuo'", LinearLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchUserActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any later call to unbind hits the check above.
    this.target = null;

    target.mActSearchInput = null;
    target.mCancel = null;
    target.mActSearchSousuo = null;
    target.mRecycleView = null;

    ((TextView) searchInputView).removeTextChangedListener(searchInputTextWatcher);
    // Dropping the watcher and view references stops the binding from holding the activity's views
    // after unbind.
    searchInputTextWatcher = null;
    searchInputView = null;
  }
}
