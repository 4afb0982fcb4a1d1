/*
 * Renders one day's group of received gifts. A header shows the group's date text, and a nested
 * three-column grid gives each gift record its own GiftItem cell. The nested adapter is rebuilt
 * from the bundle's gift list on every bind.
 */
package com.melrador.kingdate.profile;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.FactoryAdapter;
import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.R;
import com.melrador.kingdate.R2;
import com.melrador.kingdate.decoration.GridSpacingItemDecoration;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.GiftBundle;

import kale.adapter.item.AdapterItem;

public class GiftDayItem extends BaseAdapterItem<GiftBundle> {
    @BindView(R2.id.tv_header)
    public TextView mTvHeader;
    @BindView(R2.id.recycleView)
    public RecyclerView mRecycleView;


    @Override
    public int getLayoutResId() {
        return R.layout.adapter_gift_day_list;
    }

    @Override
    public void handleData(GiftBundle giftBundle, int position) {
        // The bundle is kept as the root view's tag, so code holding only the view can read back
        // the data bound to it.
        rootView.setTag(giftBundle);
        mTvHeader.setText(giftBundle.time);
        // A new three-column grid layout manager is set on every bind.
        mRecycleView.setLayoutManager(LayoutManagers.createGridLayoutManager(AppContext.getContext(), 3));
        // Rows are recycled, so without this check each rebind would stack another spacing
        // decoration. The values 10 and 3 dp go to the decoration as given.
        if (mRecycleView.getItemDecorationCount() == 0) {
            mRecycleView.addItemDecoration(new GridSpacingItemDecoration(10, DensityUtils.dp2px(3.0F), true));
        }
        // A new adapter is made per bind, and every position in the day's list gets a GiftItem
        // whatever its view type.
        FactoryAdapter<GiftRecord> mAdapter = new FactoryAdapter<>(giftBundle.giftList, new SimpleItemFactory<GiftRecord>() {
            @Override
            public AdapterItem<GiftRecord> createItem(int type) {
                return new GiftItem();
            }
        });
        mRecycleView.setAdapter(mAdapter);
    }
}
