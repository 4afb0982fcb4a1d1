package com.melrador.kingdate.ae.zusdsa;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器: one page for each fragment of the list, in its order. Tab titles
 * are set on the QMUITabSegment by the callers, so the pages have none.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Pages still get setUserVisibleHint, which the fragment bases use to track visibility.
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
