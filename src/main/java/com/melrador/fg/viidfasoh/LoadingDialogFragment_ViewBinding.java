/*
 * Binds LoadingDialogFragment's image view from an inflated view when constructed and clears it in
 * unbind, so each binding object serves one bind and one unbind.
 */
package com.melrador.fg.viidfasoh;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.fg.R$id;

public class LoadingDialogFragment_ViewBinding implements Unbinder {
    public LoadingDialogFragment target;

    public LoadingDialogFragment_ViewBinding(LoadingDialogFragment target, View source) {
        this.target = target;

        target.mSvgImageView = Utils.findRequiredViewAsType(source, R$id.svgImageView, "field 'mSvgImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoadingDialogFragment target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSvgImageView = null;
    }
}
