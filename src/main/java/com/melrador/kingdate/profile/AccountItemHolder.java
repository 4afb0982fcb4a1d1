/*
 * Renders one row of an account list. handleData shows the account ID and avatar, then compares
 * the row's uid with the signed-in user from UserCache to choose between the current-account
 * marker and the close button. setViews attaches the two constructor listeners once per view.
 * handleData tags both the row and the close button with the item, so each shared listener reads
 * the tapped account from the view's tag.
 */
package com.melrador.kingdate.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.R;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.AccountItem;
import com.melrador.kingdate.model.UserInfo;
import info.evnemex.image.LJImageView;

/**
 * Account row that declares its bound views. It overrides getLayoutResId, setViews and handleData.
 */
public class AccountItemHolder extends BaseAdapterItem<AccountItem> {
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

    /** A tap on the row switches to its account; the close button removes it from the list. */
    public View.OnClickListener switchListener;
    /**
     * Receives the close button as its view, whose tag holds that row's AccountItem.
     */
    public View.OnClickListener removeListener;

    public AccountItemHolder(View.OnClickListener switchListener, View.OnClickListener removeListener) {
        this.switchListener = switchListener;
        this.removeListener = removeListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_account;
    }

    @Override
    public void setViews() {
        super.setViews();
        // Set once here rather than in handleData, so the same listener instances serve every item
        // this row is later bound to; they tell items apart through the tags.
        rootView.setOnClickListener(switchListener);
        mIvClose.setOnClickListener(removeListener);
    }

    /**
     * The account's ID and avatar; the signed-in account is marked current and can't be removed
     * here.
     */
    @Override
    public void handleData(AccountItem item, int position) {
        // Both tags are reset on every bind, because a reused row still carries the previous
        // item's tag.
        rootView.setTag(item);
        mIvClose.setTag(item);
        mTvAccount.setText(item.uid);
        if (!TextUtils.isEmpty(item.imageUrl)) {
            // Requests a square image whose side is the photo's layout width, so item_account must
            // give the photo a fixed pixel width rather than WRAP_CONTENT or MATCH_PARENT.
            int size = mIvPhoto.getLayoutParams().width;
            ImageLoader.loadUrl(mIvPhoto, item.imageUrl, size, size);
        } else {
            // Clearing the drawable keeps a reused row from showing the previous account's avatar.
            mIvPhoto.setImageDrawable(null);
        }
        UserInfo self = UserCache.getInstance().getSelfUser();
        // With no signed-in user, no row counts as current, so every row shows its close button
        // and hides the marker.
        boolean current = self != null && TextUtils.equals(self.uid, item.uid);
        mLlStatue.setVisibility(current ? View.VISIBLE : View.GONE);
        mIvClose.setVisibility(current ? View.GONE : View.VISIBLE);
    }
}
