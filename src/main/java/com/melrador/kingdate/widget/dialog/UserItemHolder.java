/*
 * Holds the image and name views of an OptionItem row, filled by its binding class; no data
 * binding or click handling is defined here.
 */
package com.melrador.kingdate.widget.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.model.OptionItem;
import com.melrador.kingdate.R;

public class UserItemHolder extends BaseAdapterItem<OptionItem> {

    @BindView(R.id.image)
    public ImageView mImage;

    @BindView(R.id.check_option_name)
    public TextView mTextName;
}
