/*
 * Binds the four network-panel views of a NetworkAwareRefreshFragment from a root view and clears
 * them again on unbind.
 */
package com.melrador.kingdate.ae.zusdsa.daf;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;

public class NetworkAwareRefreshFragment_ViewBinding implements Unbinder {
  public NetworkAwareRefreshFragment target;

  public NetworkAwareRefreshFragment_ViewBinding(NetworkAwareRefreshFragment target, View source) {
    this.target = target;

    // findRequiredView fails with the given field description when the id is missing from source.
    target.net_error_ly = Utils.findRequiredView(source, R.id.net_error_ly, "field 'net_error_ly'");
    target.no_wifi_ly = Utils.findRequiredView(source, R.id.no_wifi_ly, "field 'no_wifi_ly'");
    target.refresh_btn = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn'");
    target.check_net_btn = Utils.findRequiredView(source, R.id.check_net_btn, "field 'check_net_btn'");
  }

  @Override
  public void unbind() {
    NetworkAwareRefreshFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to these views.
    target.net_error_ly = null;
    target.no_wifi_ly = null;
    target.refresh_btn = null;
    target.check_net_btn = null;
  }
}
