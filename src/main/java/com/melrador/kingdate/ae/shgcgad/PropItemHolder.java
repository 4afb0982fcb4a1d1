/*
 * Renders one shop Goods row with its image, name, description and stock text. A debounced tap on
 * its button posts the Goods on EventBus tag "redeemNow", where PropExchangeActivity.redeemNow
 * confirms and redeems it. setViews injects shopApi and works out itemSize, which handleData uses
 * for the image.
 */
package com.melrador.kingdate.ae.shgcgad;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.app.kingdate.R;
import com.melrador.kingdate.ae.goods.model.Goods;
import com.melrador.kingdate.network.api.ApiService;
import info.evnemex.image.LJImageView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.simple.eventbus.EventBus;

public class PropItemHolder extends BaseAdapterItem<Goods> {

    public ApiService shopApi;
    @BindView(R.id.mIvPic)
    public LJImageView mIvPic;
    @BindView(R.id.mTvName)
    public TextView mTvName;
    @BindView(R.id.mTvDescribe)
    public TextView mTvDescribe;
    @BindView(R.id.mTvPrice)
    public TextView mTvPrice;
    @BindView(R.id.mBtnGo)
    public QMUIRoundButton mBtnGo;
    @BindView(R.id.mTvTime)
    public TextView mTvTime;
    /**
     * Image load size in pixels: 70dp converted in setViews, and 0 until then.
     */
    public int itemSize;

    @Override
    public int getLayoutResId() {
        return R.layout.item_prop_exchange;
    }

    @Override
    public void handleData(final Goods goods, int position) {
        // The root view's tag holds this row's current Goods.
        rootView.setTag(goods);
        ImageLoader.loadImage(mIvPic, goods.imageUrl, itemSize, itemSize);
        mTvName.setText(goods.goodsName);
        mTvDescribe.setText(goods.describe);

        // hint_exchange_no is a format string filled in with goods.stock.
        mTvPrice.setText(String.format(AppContext.getContext().getString(R.string.hint_exchange_no), goods.stock));
        mBtnGo.setText(R.string.go);

        // click listeners
        ViewClicks.setDebouncedClickListener(mBtnGo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(goods, "redeemNow");
            }
        });
    }


    @Override
    public void setViews() {
        super.setViews();
        // Runs the generated PropItemHolder$$ARouter$$Autowired, which fills shopApi.
        ARouter.getInstance().inject(this);
        // Example: on a 3.0-density screen this would be about 210 pixels.
        itemSize = DensityUtils.dp2px(70.0F);
    }
}
