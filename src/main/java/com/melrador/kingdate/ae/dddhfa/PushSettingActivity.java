/*
 * Push-settings screen reached through ARouter. Its top bar has cancel and save buttons that both
 * just close the activity, and two rows act as a single choice. Clicking a row checks its icon and
 * unchecks the other; the choice exists only in the two images and is not written anywhere by this
 * code. No presenter is created.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melrador.fg.badsh.MvpActivity;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.DensityUtils;
import com.app.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.alibaba.android.arouter.facade.annotation.Route;

//推送设置
@Route(path = "/activity/DisturbSetActivity")
public class PushSettingActivity extends MvpActivity implements View.OnClickListener {


    @BindView(R.id.topBar)
    public QMUITopBar mTopBar;
    @BindView(R.id.ivSelect)
    public ImageView mIvSelect;
    @BindView(R.id.llItem)
    public LinearLayout mLlItem;
    @BindView(R.id.ivSelect2)
    public ImageView mIvSelect2;
    @BindView(R.id.llItem2)
    public LinearLayout mLlItem2;

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTopBar.setTitle(R.string.app_push).setTextSize(18);
        Button cancel = mTopBar.addLeftTextButton(R.string.app_quxiao, R.id.topBar);
        cancel.setTextSize(16);
        cancel.setOnClickListener(view -> finish());
        Button save = mTopBar.addRightTextButton(R.string.app_save, R.id.topBar);
        save.setTextSize(12);
        // The cast assumes QMUITopBar places its buttons in a RelativeLayout. The params are
        // changed in place, so the new height and margins take effect at the next layout pass.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) save.getLayoutParams();
        params.height = DensityUtils.dp2px(22);
        params.rightMargin = DensityUtils.dp2px(12);
        params.topMargin = DensityUtils.dp2px(13);
        save.setBackgroundResource(R.drawable.btn_save);
        save.setOnClickListener(view -> finish());

        mLlItem.setOnClickListener(this);
        mLlItem2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only llItem and llItem2 register this listener, so any other view id has no effect.
        switch (v.getId()) {
            case R.id.llItem:
                mIvSelect.setImageResource(R.drawable.ic_checked);
                mIvSelect2.setImageResource(R.drawable.ic_nochecked);
                break;
            case R.id.llItem2:
                mIvSelect.setImageResource(R.drawable.ic_nochecked);
                mIvSelect2.setImageResource(R.drawable.ic_checked);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_push;
    }

    @Override
    public IPresenter createPresenter() {
        // Returning null means this screen runs without a presenter.
        return null;
    }
}
