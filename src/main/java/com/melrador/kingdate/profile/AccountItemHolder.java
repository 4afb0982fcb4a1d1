package com.melrador.kingdate.profile;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.Skhfa;
import com.melrador.kingdate.R;
import com.melrador.kingdate.model.AccountItem;
import info.evnemex.image.LJImageView;

/**
 * Account row that only declares its bound views. It overrides none of the base methods here.
 */
public class AccountItemHolder extends Skhfa<AccountItem> {
    @BindView(R.id.iv_photo)
    public LJImageView mIvPhoto;
    @BindView(R.id.tv_account)
    public TextView mTvAccount;
    @BindView(R.id.tv_im_status)
    public TextView mTvImStatus;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.ll_statue)
    public LinearLayout mLlStatue;
    @BindView(R.id.iv_close)
    public ImageView mIvClose;
}
