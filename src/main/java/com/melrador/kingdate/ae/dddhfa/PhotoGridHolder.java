/*
 * Builds a square grid cell for a photo list: setViews sets a debounced click listener on the
 * cell's root view and sizes mLlRoot to one third of the screen width minus 20 dp. handleData
 * stores each bound item as the root view's tag, so the one listener given at construction can
 * read back which item was tapped.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.model.PhotoInfo;

public class PhotoGridHolder extends BaseAdapterItem {

    @BindView(R.id.mLlRoot)
    public LinearLayout mLlRoot;

    public View.OnClickListener clickListener;
    public int itemSize;

    public PhotoGridHolder(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_photo_grid_add;
    }

    @Override
    public void setViews() {
        super.setViews();

        ViewClicks.setDebouncedClickListener(rootView, clickListener);

        // Square cells, three per row
        itemSize = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(20.0F)) / 3;

        ViewGroup.LayoutParams layoutParams = mLlRoot.getLayoutParams();
        layoutParams.width = layoutParams.height = itemSize;
        mLlRoot.setLayoutParams(layoutParams);
    }

    @Override
    public void handleData(Object hiddenPhoto, int i) {
        rootView.setTag(hiddenPhoto);
    }
}
