/*
 * Binds one OrderItem into a goods list row. setViews prepares the row by running ARouter
 * injection and working out the image size in pixels. handleData then fills in the picture, name,
 * description and formatted price for each position, and shows or hides the action button
 * according to goods.showGo. A click on that button posts the goods id on the "useBox" event bus
 * tag. The companion binding class assigns the view fields from the row layout.
 */
package com.melrador.kingdate.ae.goods.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.goods.model.OrderItem;
import info.evnemex.image.LJImageView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.simple.eventbus.EventBus;

public class GoodsViewHolder extends BaseAdapterItem<OrderItem> {

    @BindView(R.id.iv_pic)
    public LJImageView mIvPic;

    @BindView(R.id.tv_name)
    public TextView mTvName;

    @BindView(R.id.tv_describe)
    public TextView mTvDescribe;

    @BindView(R.id.tv_price)
    public TextView mTvPrice;

    @BindView(R.id.btn_go)
    public QMUIRoundButton mBtnGo;

    @BindView(R.id.tv_time)
    public TextView mTvTime;


    /**
     * The pixel size of 70dp, computed once in setViews rather than on every bind, and passed as
     * both width and height so the picture is requested as a square.
     */
    public int imageSize;


    @Override
    public void setViews() {
        super.setViews();

        ARouter.getInstance().inject(this);

        imageSize = DensityUtils.dp2px(70f);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.kd_item_goods;
    }


    @Override
    public void handleData(OrderItem item, int position) {

        // The row view's tag is reset on every bind, so code that reads the tag from a reused row
        // gets the item bound now, not an earlier one.
        rootView.setTag(item);

        ImageLoader.loadImage(mIvPic, item.goods.imageUrl, imageSize, imageSize);

        mTvName.setText(item.goods.goodsName);
        mTvDescribe.setText(item.goods.describe);

        // Formats the order item's integer price, not the Goods.price string, into the price
        // resource's format string.
        mTvPrice.setText(String.format(AppContext.getContext().getString(R.string.price), item.price));

        // Both branches set the visibility because rows are reused: without the GONE branch, a row
        // that once showed the button would keep it.
        if (item.goods.showGo) {
            mBtnGo.setText(R.string.use_box);
            mBtnGo.setVisibility(View.VISIBLE);
        } else {
            mBtnGo.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a click always posts the goods id of the item
        // currently shown.
        ViewClicks.setDebouncedClickListener(mBtnGo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(item.goods.goodsId, "useBox");
            }
        });
    }
}
