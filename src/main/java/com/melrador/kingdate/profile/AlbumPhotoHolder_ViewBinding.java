/*
 * Binds AlbumPhotoHolder's photo, status text and overlay fields to the views under a root, and
 * nulls them on unbind. Each lookup fails if its ID is missing or the view has another type.
 * unbind throws if it is called a second time.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;

public class AlbumPhotoHolder_ViewBinding implements Unbinder {
    public AlbumPhotoHolder target;

    public AlbumPhotoHolder_ViewBinding(AlbumPhotoHolder target, View source) {
        this.target = target;

        target.mPhotoAlbum = Utils.findRequiredViewAsType(source, R.id.photo_album, "field 'mPhotoAlbum'", LJImageView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'mRlBg'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AlbumPhotoHolder target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoAlbum = null;
        target.mTvStatus = null;
        target.mRlBg = null;
    }
}
