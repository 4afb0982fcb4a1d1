/*
 * Splits a flat list of MessageMarker items into pages of pageSize, each shown as an ItemGridView
 * with the given number of columns. It also keeps a single selected GiftRecord across all pages.
 * setItems must be called before the pager asks for the count or a page, since items starts out
 * null. Picking a gift clears the previous gift's flag, redraws the pages and reports the new gift
 * to the listener; other items are reported directly.
 */
package com.melrador.kingdate.ae.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.melrador.fg.adssf.FactoryAdapter;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.MessageMarker;
import com.melrador.kingdate.ae.chat.view.ItemGridView;

import java.util.ArrayList;
import java.util.List;

public class FacePagerAdapter extends PagerAdapter {

    public int pageSize;
    public int columns;
    public Context context;
    public ArrayList<MessageMarker> items;
    public GiftRecord selectedGift = null;
    public FactoryAdapter factory;
    public OnGiftSelectedListener listener;


    public FacePagerAdapter(Context context, int pageSize, int columns) {
        // The application context is kept, so the adapter holds no Activity.
        this.context = context.getApplicationContext();
        this.pageSize = pageSize;
        this.columns = columns;
    }

    public void setItems(List<MessageMarker> items) {
        this.items = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            this.items.add(items.get(i));
            if (items.get(i) instanceof GiftRecord) {
                GiftRecord item = (GiftRecord) items.get(i);
                // If several gifts are flagged as selected, the last one in the list becomes
                // selectedGift.
                if (item.is_selected) {
                    selectedGift = item;
                }

            }

        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {

        // For example, pageSize 8 and 20 items give ceil(2.5) = 3 pages. An empty list gives 0,
        // which is reported as 1 so that one blank page still shows.
        int countPage = (int) Math.ceil(items.size() * 1.0 / pageSize);
        return countPage == 0 ? 1 : countPage;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ItemGridView grid = new ItemGridView(context);
        ArrayList<MessageMarker> list = new ArrayList<>();
        // 每页取 pageSize 项
        for (int i = position * pageSize; i < Math.min(items.size(), (position + 1) * pageSize); i++) {
            list.add(items.get(i));
        }
        grid.setData(list, 1, this.columns);
        grid.setOnCommonSelectedListener(new OnGiftSelectedListener() {
            @Override
            public void onGiftSelected(MessageMarker item, int position) {
                // Picking the gift that is already selected returns without any callback.
                // Otherwise the old flag is cleared and every page is redrawn.
                if (selectedGift != null ) {
                    if (item instanceof GiftRecord ) {
                        if (selectedGift == (GiftRecord) item) return;
                        selectedGift.is_selected = false;
                        if(factory == null){
                            factory = grid.adapter;
                        }
                        notifyDataSetChanged();
                    }

                }
                if (item instanceof GiftRecord) {
                    selectedGift = (GiftRecord) item;
                    selectedGift.is_selected = true;
                    // factory keeps the adapter of the grid where the last gift was picked.
                    factory = grid.adapter;
                    factory.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onGiftSelected(selectedGift, position);

                    }
                }else{
                    if (listener != null) {
                        listener.onGiftSelected(item, position);

                    }

                }



            }
        });
        container.addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
        // the grids show the updated is_selected flags.
        return POSITION_NONE;
    }
}
