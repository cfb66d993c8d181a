/*
 * The pager calls getItem only when it has no fragment yet for a position. instantiateItem returns
 * either that new fragment or one the FragmentManager already holds, so the fields are captured
 * there.
 */
package com.zalrenix.hidecontacts.util;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalrenix.hidecontacts.HiddenImagesFragment;
import com.zalrenix.hidecontacts.VisibleImagesFragment;

/**
 * Tab 0 lists the phone's contacts, tab 1 the hidden ones. The fields hold the fragments the pager
 * shows, including ones it reuses from an earlier adapter.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final int tabCount;
    public VisibleImagesFragment visibleFragment;
    /**
     * Each field stays null until the pager instantiates its tab.
     */
    public HiddenImagesFragment hiddenFragment;

    public TabPagerAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) return new VisibleImagesFragment();
        // Any position other than 0, not only 1, gets a hidden list.
        return new HiddenImagesFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof VisibleImagesFragment) visibleFragment = (VisibleImagesFragment) fragment;
        if (fragment instanceof HiddenImagesFragment) hiddenFragment = (HiddenImagesFragment) fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        // Set by the caller; the pager requests no position at or beyond it.
        return tabCount;
    }
}
