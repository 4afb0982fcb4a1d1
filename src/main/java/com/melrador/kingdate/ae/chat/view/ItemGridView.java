/*
 * Shows a grid of gift or face items in a RecyclerView inside a FrameLayout. setData ignores a
 * null list; otherwise it builds a grid with the given number of columns and a FactoryAdapter. The
 * adapter picks a holder from each item's class. Every holder gets a single shared click listener,
 * which reads the clicked item from the view's tag and passes it to the listener set by
 * setOnCommonSelectedListener.
 */
package com.melrador.kingdate.ae.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrador.fg.adssf.FactoryAdapter;
import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.chat.OnGiftSelectedListener;
import com.melrador.kingdate.ae.data.model.GiftItem;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.MessageMarker;
import com.melrador.kingdate.ae.chat.holder.FaceItemHolder;
import com.melrador.kingdate.ae.chat.holder.GiftItemHolder;

import java.util.ArrayList;

import kale.adapter.item.AdapterItem;

public class ItemGridView extends FrameLayout {

    @BindView(R.id.mViewRecyclerView)
    public RecyclerView mViewRecyclerView;
    public OnGiftSelectedListener listener;
    public FactoryAdapter<MessageMarker> adapter;
    public View.OnClickListener itemClickListener;

    public ItemGridView(Context context) {
        super(context);
        inflate(getContext(), R.layout.cd_items_multi_item_grid_view, this);
        ButterKnife.bind(this);

        // The clicked item comes from the view's tag, so holders must tag their views with their
        // item. A listener must be set before the first click, and the second argument passed to
        // it is always 0.
        itemClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGiftSelected((MessageMarker) v.getTag(), 0);
            }
        };
    }

    public void setOnCommonSelectedListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<MessageMarker> beans, int selectIndex, int columns) {
        // A null list leaves the grid as it was, keeping any earlier adapter and layout.
        if (beans == null) {
            return;
        }
        setupGrid(beans, columns);
    }

    /**
     * Each call replaces both the layout manager and the adapter, so calling setData again
     * rebuilds the grid rather than updating it.
     */
    public final void setupGrid(ArrayList<MessageMarker> beans, int columns) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columns);
        mViewRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FactoryAdapter<MessageMarker>(beans, new SimpleItemFactory<MessageMarker>() {
            @Override
            public AdapterItem<MessageMarker> createItem(int type) {
                // The item type chooses the holder: 1 gives a GiftItemHolder and 2 gives a
                // FaceItemHolder. No holder is created for any other type.
                if (type == 1) {
                    return new GiftItemHolder(getContext(), itemClickListener);
                } else if (type == 2) {
                    return new FaceItemHolder(itemClickListener);
                }
                return null;
            }

            @Override
            public int getItemType(MessageMarker messageMarker) {
                // GiftRecord is checked before GiftItem, so a GiftRecord item always gets type 1.
                // An item that is neither gets the factory's default type.
                if (messageMarker instanceof GiftRecord) {
                    return 1;
                } else if (messageMarker instanceof GiftItem) {
                    return 2;
                }
                return super.getItemType(messageMarker);
            }
        });
        mViewRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
