package com.melrador.fg.viidfasoh;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.fg.R$id;

public class LoaddgFrg_ViewBinding implements Unbinder {
    public LoaddgFrg target;

    /**
     * The view lookup is required: a missing svgImageView, or one that is not an ImageView, throws
     * here.
     */
    public LoaddgFrg_ViewBinding(LoaddgFrg target, View source) {
        this.target = target;

        target.mSvgImageView = Utils.findRequiredViewAsType(source, R$id.svgImageView, "field 'mSvgImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoaddgFrg target = this.target;
        // A second unbind call throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSvgImageView = null;
    }
}
