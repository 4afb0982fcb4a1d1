/*
 * Shows a fragment inflated from the gift layout, with the close icon, title, gift container, gift
 * image, gift name and send button bound by id. It creates no presenter. Messages from the view
 * contract are shown as toasts, and bus events are accepted and dropped.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.fg.mvp.IView;
import com.melrador.fg.mvp.EventMessage;
import com.melrador.kingdate.util.ToastUtils;
import com.app.kingdate.R;
import com.melrador.kingdate.ae.zusdsa.daf.AppBaseMvpFragment;
import info.evnemex.image.LJImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class GiftPanel extends AppBaseMvpFragment implements View.OnClickListener, IView {

    @BindView(R.id.iv_close)
    public ImageView mIvClose;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_gift)
    public LinearLayout mLlGift;
    @BindView(R.id.item_gift_image)
    public LJImageView mItemGiftImage;
    @BindView(R.id.tv_gift_name)
    public TextView mTvGiftName;
    @BindView(R.id.send_gift)
    public QMUIRoundButton mSendGift;


    @Override
    public void showMessage(String message, int type) {
        // The type argument is ignored; every message becomes the same kind of toast.
        ToastUtils.show(message);
    }

    @Override
    public void processBusEvent(EventMessage event) {
    }

    @Override
    public void onClick(View v) {
        // Only the close id has a case, and that case does nothing before breaking.
        switch (v.getId()) {
            case R.id.iv_close:
                break;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_gift, container, false);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

}
