package com.talnevo.infiniteviewpager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps a PagerAdapter so that its pages repeat without end: page n of this adapter is page
 * n % count of the wrapped one.
 */
public class InfinitePagerAdapter extends PagerAdapter {

    private PagerAdapter adapter;

    public InfinitePagerAdapter(final PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        // The pager keeps a page on each side of the current one. With fewer than three pages the
        // same wrapped page would be needed twice at once, so such lists are not repeated.
        int count = adapter.getCount();
        return count < 3 ? count : Integer.MAX_VALUE;
    }

    private int getRealPosition(final int position) {
        return position % adapter.getCount();
    }

    @Override
    public void startUpdate(final ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        return adapter.instantiateItem(container, getRealPosition(position));
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        adapter.destroyItem(container, getRealPosition(position), object);
    }

    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
        adapter.setPrimaryItem(container, getRealPosition(position), object);
    }

    @Override
    public void finishUpdate(final ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public int getItemPosition(final Object object) {
        return adapter.getItemPosition(object);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(final Parcelable state, final ClassLoader loader) {
        adapter.restoreState(state, loader);
    }
}
