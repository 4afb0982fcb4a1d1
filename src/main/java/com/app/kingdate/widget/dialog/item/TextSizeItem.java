/*
 * Renders one text size as a cell whose tag holds the size. The cell is highlighted with
 * colorPrimary when its size equals the selectedSize fixed at construction. Taps go to the
 * debounced click listener, which reads the size from the tag.
 */
package com.app.kingdate.widget.dialog.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.gj.rx.ViewClicks;
import com.app.kingdate.R;

public class TextSizeItem extends BaseAdapterItem<Integer> {
    @BindView(R.id.tv_text_size)
    public TextView mTvTextSize;

    public View.OnClickListener clickListener;
    public int selectedSize;

    public TextSizeItem(View.OnClickListener clickListener, int selectedSize) {
        this.clickListener = clickListener;
        this.selectedSize = selectedSize;
    }

    @Override
    public void handleData(Integer item, int position) {
        rootView.setTag(item);
        mTvTextSize.setText(String.valueOf(item));
        // Reused cells lose any highlight from an earlier size before the comparison runs.
        mTvTextSize.setBackground(null);
        // item is unboxed for this comparison, so a null entry would throw NullPointerException.
        if (item==selectedSize){
            mTvTextSize.setBackgroundResource(R.color.colorPrimary);
        }
    }

    @Override
    public void setViews() {
        super.setViews();
        ViewClicks.setDebouncedClickListener(rootView,clickListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_text_size;
    }
}
