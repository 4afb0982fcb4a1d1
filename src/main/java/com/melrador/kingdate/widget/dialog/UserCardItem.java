/*
 * Adapter item for UserCardInfo entries holding two views, an image and a name label, which
 * UserCardItem_ViewBinding fills in. The class adds no logic of its own.
 */
package com.melrador.kingdate.widget.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.app.kingdate.model.UserCardInfo;
import com.melrador.kingdate.R;

public class UserCardItem extends BaseAdapterItem<UserCardInfo> {

  @BindView(R.id.image)
  public ImageView mImage;
  @BindView(R.id.check_option_name)
  public TextView mTextName;

}
