package com.melrador.fg.viidfasoh;

import android.widget.ImageView;

import butterknife.BindView;

import com.melrador.fg.badsh.MvpDialogFragment;

/**
 * Declares only the bound image view; all other behavior comes from MvpDialogFragment.
 */
public class LoafgFryt extends MvpDialogFragment {

    @BindView(2131427526)
    public ImageView mSvgImageView;
}
