/*
 * Shows a dialog whose layout holds one image view that plays a frame animation once views are set
 * up. It has no presenter. LoadingDialogFragment_ViewBinding fills the image field, and onCreate
 * applies the style.
 */
package com.melrador.fg.viidfasoh;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.melrador.fg.R$layout;
import com.melrador.fg.badsh.MvpDialogFragment;
import com.melrador.fg.mvp.IPresenter;
import com.qmuiteam.qmui.R$style;

public class LoadingDialogFragment extends MvpDialogFragment {

    @BindView(2131427526)
    public ImageView mSvgImageView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup vg) {
        return inflater.inflate(R$layout.visfajiazani, vg, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(2, R$style.QMUI_BottomSheet);
    }

    /**
     * The image's drawable is cast, so the layout must give it an AnimationDrawable; any other
     * drawable throws ClassCastException.
     */
    @Override
    public void initViews() {
        ((AnimationDrawable) mSvgImageView.getDrawable()).start();
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
