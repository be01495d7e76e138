/*
 * PagerAdapter over a list of prebuilt views, each paired with a string resource id for its title.
 * The pager has a page's view added to its container in instantiateItem and removed in
 * destroyItem, and isViewFromObject matches because the view itself is the key object. Every
 * change notifies the pager, and getItemPosition answers POSITION_NONE so all pages are rebuilt
 * after any change.
 */
package com.valtatia.zsupportandroid.views.widgets.pager;

import android.support.annotation.MainThread;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.zsupportandroid.tools.ZAnToolsResources;

import java.util.ArrayList;

/**
 * ZPagerAdapter.
 * <b>Системный класс. PagerAdapter.</b>
 */
class ZPagerAdapter extends PagerAdapter {

    /**
     * Page order here is the pager's page order.
     */
    private final ArrayList<Page> views = new ArrayList<>();

    @MainThread
    public void add(View view, int title) {
        this.views.add(new Page(view, title));
        this.notifyDataSetChanged();
    }

    @MainThread
    public void add(View view) {
        // Pages added without a title carry -1 as their title id.
        this.add(view, -1);
    }

    @MainThread
    public void remove(View view) {
        final int index = this.getPageIndex(view);
        // A view that is not in the list is ignored, but the pager is still notified.
        if (index >= 0) {
            this.views.remove(index);
        }
        this.notifyDataSetChanged();
    }

    @MainThread
    public void clear() {
        this.views.clear();
        this.notifyDataSetChanged();
    }

    public int getPageIndex(View view) {
        // Pages hold their views, so search by the wrapped view.
        for (int i = 0; i < this.views.size(); i++) {
            // Matches by identity, not equals, so only the very instance that was added is found.
            if (this.views.get(i).view == view) {
                return i;
            }
        }
        return -1;
    }

    @Override
    @MainThread
    public Object instantiateItem(ViewGroup collection, int pos) {
        // The view is added as is; it must not already have a parent, or addView throws.
        final View view = this.views.get(pos).view;
        collection.addView(view);
        return view;
    }

    @MainThread
    @Override
    public void destroyItem(ViewGroup collection, int pos, Object object) {
        collection.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // With POSITION_NONE the pager destroys and re-instantiates every page on
        // notifyDataSetChanged, which keeps positions right after a removal shifts the list.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title id goes to ZAnToolsResources, so what an untitled page shows depends on that
        // helper.
        return ZAnToolsResources.getString(this.views.get(position).pageTitle);
    }

    public View getPageView(int pos) {
        return this.views.get(pos).view;
    }

    private class Page {
        View view;
        int pageTitle;

        Page(View view, int pageTitle) {
            this.view = view;
            this.pageTitle = pageTitle;
        }

        public View getView() {
            return this.view;
        }
    }

}
