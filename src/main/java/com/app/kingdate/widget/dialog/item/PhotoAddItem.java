/*
 * Binds a tile of fixed size whose tag holds its BaseModel, so the debounced click listener can
 * tell which entry was tapped. The tile displays none of the entry's data.
 */
package com.app.kingdate.widget.dialog.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.app.kingdate.R;
import com.melrador.kingdate.model.BaseModel;

public class PhotoAddItem extends BaseAdapterItem<BaseModel> {
    @BindView(R.id.ll_root)
    public LinearLayout mLlRoot;

    public View.OnClickListener clickListener;

    public int size;

	public PhotoAddItem(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void handleData(BaseModel item, int position) {
        rootView.setTag(item);
    }

    @Override
    public void setViews() {
        super.setViews();
        ViewClicks.setDebouncedClickListener(rootView,clickListener);
        // Width and height share one value, so mLlRoot stays square at DensityUtils.dp(60)
        // whatever the layout file sets.
        size = DensityUtils.dp(60.0F);
        ViewGroup.LayoutParams params = mLlRoot.getLayoutParams();
        params.width = params.height = size;
        mLlRoot.setLayoutParams(params);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_old_photo_add;
    }
}
