/*
 * Base ViewPager adapter over a list. Subclasses supply one page view per position through
 * createPage, and this class adds, identifies and removes those views.
 */
package com.melrador.kingdate.ae.chat;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class ListPagerAdapter<T> extends PagerAdapter {

    public List<T> items;

    public ListPagerAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPage(position, container);
        try {
            // An exception from addView is ignored, and the view is still returned as the page
            // key.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
        }
        return view;
    }

    public abstract View createPage(int position, ViewGroup container);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Because of this, every notifyDataSetChanged rebuilds all pages instead of keeping the
        // old ones.
        return POSITION_NONE;//getItemPosition()方法是用来取得某个item在当前position情况下最新的位置。如果return的类型是POSITION_NONE，那么则表示导致该item被销毁；
        // 如果return的类型是POSITION_UNCHANGED，那么则表示该item被保留原位置不动。
    }
}
