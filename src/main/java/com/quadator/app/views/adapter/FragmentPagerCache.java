package com.quadator.app.views.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager adapter that remembers the fragment shown at each position so callers can reach it by
 * index.
 */
public abstract class FragmentPagerCache extends FragmentStatePagerAdapter {

    private SparseArray<Fragment> holders = new SparseArray<>();

    public FragmentPagerCache(FragmentManager fm) {
        super(fm);
    }

    /**
     * Called when object is first created and anytime it's recreated. Overridden here to store reference.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The map is written on every call, including when an existing fragment is returned, so it
        // tracks what the pager currently holds.
        holders.put(position, fragment);
        return fragment;
    }

    public Fragment getCachedFragment(int index) {
        // Null for any position that is not instantiated or has been destroyed.
        return holders.get(index);
    }

    /**
     * Called when destroyed. Overridden here to remove reference.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The reference is dropped before the superclass tears the page down.
        holders.remove(position);
        super.destroyItem(container, position, object);
    }

}
