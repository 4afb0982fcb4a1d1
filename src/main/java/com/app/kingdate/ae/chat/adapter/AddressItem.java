/*
 * Shows one PlaceInfo as a list row: the place name and its description in two text views, plus a
 * select tick. The @BindView fields are set by AddressItem_ViewBinding from the item_address
 * layout.
 */
package com.app.kingdate.ae.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.app.kingdate.R;
import com.melrador.kingdate.ae.data.model.PlaceInfo;

public class AddressItem extends BaseAdapterItem<PlaceInfo> {

    @BindView(R.id.tv_address)
    public TextView mTvAddress;
    @BindView(R.id.tv_address_definite)
    public TextView mTvAddressDefinite;
    @BindView(R.id.iv_select)
    public ImageView mIvSelect;

    @Override
    public int getLayoutResId() {
        return R.layout.item_address;
    }

    /** The place's name, its description, and the tick while it is the chosen one. */
    @Override
    public void handleData(PlaceInfo place, int position) {
        mTvAddress.setText(place.adress);
        mTvAddressDefinite.setText(place.adressDescribe);
        // INVISIBLE rather than GONE keeps the tick's space reserved when the place is not
        // selected.
        mIvSelect.setVisibility(place.select ? View.VISIBLE : View.INVISIBLE);
    }
}
