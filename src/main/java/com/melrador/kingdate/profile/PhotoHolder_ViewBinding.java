/*
 * Fills a PhotoHolder's image field from a given view tree and later clears it. The constructor
 * does the lookup at once, and unbind may run only once, after which the holder no longer refers
 * to the view.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class PhotoHolder_ViewBinding implements Unbinder {
    public PhotoHolder target;

    public PhotoHolder_ViewBinding(PhotoHolder target, View source) {
        this.target = target;

        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    }

    @Override
    public void unbind() {
        PhotoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPic = null;
    }
}
