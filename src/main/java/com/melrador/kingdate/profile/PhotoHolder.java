/*
 * Holds one annotation-bound image view for a list item whose data is an Integer.
 */
package com.melrador.kingdate.profile;

import android.widget.ImageView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.R;

public class PhotoHolder extends BaseAdapterItem<Integer> {
    @BindView(R.id.iv_pic)
    public ImageView mIvPic;
}
