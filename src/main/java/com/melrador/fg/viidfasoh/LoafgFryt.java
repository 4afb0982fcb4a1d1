package com.melrador.fg.viidfasoh;

import android.widget.ImageView;

import butterknife.BindView;

import com.melrador.fg.badsh.BaseMvpfr;

/**
 * Declares only the bound image view; all other behavior comes from BaseMvpfr.
 */
public class LoafgFryt extends BaseMvpfr {

    @BindView(2131427526)
    public ImageView mSvgImageView;
}
