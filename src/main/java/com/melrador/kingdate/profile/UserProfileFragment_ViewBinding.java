/*
 * Binds UserProfileFragment's twenty-one view fields to the views under the given root: twelve
 * plain views and nine Wkoncgaun entries. The constructor looks up and casts each one, and any
 * missing ID or mismatched type makes it throw. unbind nulls the same fields and can run only
 * once, because the cleared target is checked first.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.melrador.kingdate.zidngs.Wkoncgaun;
import info.evnemex.image.LJImageView;

public class UserProfileFragment_ViewBinding implements Unbinder {
  public UserProfileFragment target;

  /**
   * source must be the root inflated from the fragment's layout; every one of the twenty-one IDs
   * has to be present under it.
   */
  public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mIvDiamond = Utils.findRequiredViewAsType(source, R.id.iv_diamond, "field 'mIvDiamond'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvMonologue = Utils.findRequiredViewAsType(source, R.id.tv_monologue, "field 'mTvMonologue'", TextView.class);
    target.mRlTitleBg = Utils.findRequiredViewAsType(source, R.id.rl_title_bg, "field 'mRlTitleBg'", RelativeLayout.class);
    target.mTvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'mTvDynamic'", TextView.class);
    target.mImageDynamic = Utils.findRequiredViewAsType(source, R.id.image_dynamic, "field 'mImageDynamic'", LJImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // Bound as a RelativeLayout despite its name; the cast is checked against the view's real
    // class.
    target.mLlDynamic = Utils.findRequiredViewAsType(source, R.id.ll_dynamic, "field 'mLlDynamic'", RelativeLayout.class);
    target.mTvBasicInfo = Utils.findRequiredViewAsType(source, R.id.tv_basic_info, "field 'mTvBasicInfo'", TextView.class);
    // The nine entry views share the Wkoncgaun type and are bound in the same order the fragment
    // declares them.
    target.mEntryId = Utils.findRequiredViewAsType(source, R.id.entry_id, "field 'mEntryId'", Wkoncgaun.class);
    target.mEntryBirthday = Utils.findRequiredViewAsType(source, R.id.entry_birthday, "field 'mEntryBirthday'", Wkoncgaun.class);
    target.mEntryHeight = Utils.findRequiredViewAsType(source, R.id.entry_height, "field 'mEntryHeight'", Wkoncgaun.class);
    target.mEntryBodyWeight = Utils.findRequiredViewAsType(source, R.id.entry_body_weight, "field 'mEntryBodyWeight'", Wkoncgaun.class);
    target.mEntryPlace = Utils.findRequiredViewAsType(source, R.id.entry_place, "field 'mEntryPlace'", Wkoncgaun.class);
    target.mEntryEmotion = Utils.findRequiredViewAsType(source, R.id.entry_emotion, "field 'mEntryEmotion'", Wkoncgaun.class);
    target.mEntryBloodType = Utils.findRequiredViewAsType(source, R.id.entry_blood_type, "field 'mEntryBloodType'", Wkoncgaun.class);
    target.mEntryIncome = Utils.findRequiredViewAsType(source, R.id.entry_income, "field 'mEntryIncome'", Wkoncgaun.class);
    target.mEntryPremaritalSex = Utils.findRequiredViewAsType(source, R.id.entry_premarital_sex, "field 'mEntryPremaritalSex'", Wkoncgaun.class);
  }

  @Override
  public void unbind() {
    UserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind fails the check above.
    this.target = null;

    // All twenty-one fields are cleared, so the fragment keeps no references to its views after
    // unbind.
    target.mTvName = null;
    target.mIvVip = null;
    target.mIvDiamond = null;
    target.mLlTitle = null;
    target.mTvMonologue = null;
    target.mRlTitleBg = null;
    target.mTvDynamic = null;
    target.mImageDynamic = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mLlDynamic = null;
    target.mTvBasicInfo = null;
    target.mEntryId = null;
    target.mEntryBirthday = null;
    target.mEntryHeight = null;
    target.mEntryBodyWeight = null;
    target.mEntryPlace = null;
    target.mEntryEmotion = null;
    target.mEntryBloodType = null;
    target.mEntryIncome = null;
    target.mEntryPremaritalSex = null;
  }
}
