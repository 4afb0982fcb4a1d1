/*
 * Connects WebViewActivity's top bar and WebView fields to the inflated layout through required
 * lookups, and clears both fields on unbind.
 */
package com.melrador.kingdate.ae.zusdsa;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, 2131231251, "field 'mTopBar'", QMUITopBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, 2131231388, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mWebView = null;
  }
}
