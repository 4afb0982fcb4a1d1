/*
 * Shows a small dialog near the bottom of the screen with a five-column grid of text sizes, and
 * reports the tapped size through SelectSizeListener. initViews reads the current size from the
 * "textSize" argument, sets up the grid and calls requestData. fetchData builds the size list and
 * passes it to appendData. createDataSource gives each TextSizeItem the shared sizeClickListener
 * and the current size, so the matching cell is highlighted. The click listener reads the size
 * back from the cell's tag.
 */
package com.app.kingdate.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.DensityUtils;
import com.app.kingdate.R;
import com.melrador.kingdate.decoration.GridSpacingItemDecoration;
import com.melrador.kingdate.ae.zusdsa.daf.BaseMvpFragment;
import com.app.kingdate.widget.dialog.item.TextSizeItem;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

public class TextSizeDialog extends BaseMvpFragment {
    @BindView(R.id.recycleView)
    public RecyclerView mRecycleView;
    public int textSize;
    public List<Integer> sizes;
    public SelectSizeListener sizeListener;

    @Override
    public void onStart() {
        super.onStart();
        // getWindow can return null, and in that case the sizing, position and background below
        // are all left unchanged.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.gravity = Gravity.BOTTOM;
            attr.width = DensityUtils.dp(285.0F);
            attr.height = DensityUtils.dp(102.0F);
            // horizontalMargin is a fraction of the width, not a pixel count, so the value of
            // DensityUtils.dp(15) is divided by the screen width; 45 over 1080, for example, gives
            // about 0.042.
            attr.horizontalMargin = (float) DensityUtils.dp(15.0F) / getResources().getDisplayMetrics().widthPixels;
            // With BOTTOM gravity, y raises the window from the bottom edge.
            attr.y = DensityUtils.dp(60.0F);
            window.setAttributes(attr);
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_corner);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, so it belongs in onCreate; the
        // frameless, transparent style leaves the background to onStart.
        setStyle(STYLE_NO_FRAME, R.style.MyTransparentBottomSheetDialog);
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments textSize stays 0, which matches none of the listed sizes, so no
            // cell starts highlighted.
            textSize = bundle.getInt("textSize");
        }
        sizes = new ArrayList<>();
        // The size list is built locally in one pass, so pull-to-refresh and load-more on the base
        // class's layout are switched off.
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
        // The column count here matches the five columns in createLayoutManager, so the two must
        // change together.
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(5, DensityUtils.dp(17.0F), true));
        requestData(false);
    }

    @Override
    public void fetchData(boolean isRefresh) {
        // even sizes from 12 to 26
        for (int i = 12; i <= 26; i++) {
            // This yields eight values, 12 to 26, so the five-column grid shows one row of five
            // and one row of three.
            if (i % 2 == 0) sizes.add(i);
        }
        appendData(sizes);
    }

    @Override
    public AdapterItemFactory createDataSource() {
        return new SimpleItemFactory() {
            @Override
            public AdapterItem createItem(int type) {
                // The type argument is ignored, so every row is a TextSizeItem, and textSize is
                // read at the moment each item is created.
                return new TextSizeItem(sizeClickListener, TextSizeDialog.this.textSize);
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return LayoutManagers.createGridLayoutManager(getContext(), 5);
    }

    public void setSizeListener(SelectSizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public View.OnClickListener sizeClickListener = v -> {
        // The tag is the Integer set by TextSizeItem.handleData, and the cast unboxes it.
        int size = (int) v.getTag();
        // Only the tapped cell is recoloured here; the other cells keep whatever background they
        // have.
        v.setBackgroundResource(R.color.colorPrimary);
        // The listener is optional; without one, a tap only changes the colour.
        if (sizeListener != null) {
            sizeListener.onSizeSelected(size);
        }
    };

    /**
     * Receives the size of each tapped cell; it is registered through setSizeListener.
     */
    public interface SelectSizeListener {
        void onSizeSelected(int size);
    }
}
