/*
 * ViewPager that owns one ZPagerAdapter and works with page views directly: add, remove, clear and
 * jump to pages by view or by index, each passed on to the adapter. A lock flag, when set, makes
 * both touch handlers return false so swipes are ignored, while toPage and the other calls still
 * move the pager.
 */
package com.valtatia.zsupportandroid.views.widgets.pager;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * VPager.
 * <b>Виджет. Обертка для ViewPager.</b>
 */
public class VPager extends ViewPager {

    private final ZPagerAdapter adapter = new ZPagerAdapter();

    private boolean lock;

    @MainThread
    public VPager(Context context) {
        this(context, null);
    }

    @MainThread
    public VPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The adapter is set once here, and every page method below goes through this same
        // instance.
        this.setAdapter(this.adapter);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
    }

    @MainThread
    public void addPage(View view) {
        this.adapter.add(view);
    }

    @MainThread
    public void addPage(View view, int title) {
        this.adapter.add(view, title);
    }

    @MainThread
    public void remove(View view) {
        this.adapter.remove(view);
    }

    @MainThread
    public void toPage(View view) {
        // getPageIndex gives -1 for a view that is not in the adapter, and that value goes to
        // setCurrentItem as is.
        this.toPage(this.adapter.getPageIndex(view));
    }

    @MainThread
    public void toPage(int pos) {
        // ViewPager clamps out-of-range indexes, so -1 lands on the first page and an index past
        // the end lands on the last.
        this.setCurrentItem(pos);
    }

    @MainThread
    public void nextPage() {
        // At the last page the index goes past the end and is clamped, so nothing moves;
        // previousPage behaves the same way at page 0.
        this.toPage(this.getCurrentItem() + 1);
    }

    @MainThread
    public void previousPage() {
        this.toPage(this.getCurrentItem() - 1);
    }

    @MainThread
    public void clear() {
        this.adapter.clear();
    }

    public CharSequence getPageTitle(int pos) {
        return this.adapter.getPageTitle(pos);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked, this returns false before super runs, so the event is neither handled nor
        // used to drag.
        return !this.lock && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, the pager never intercepts, which leaves touches to the page's own
        // children.
        return !this.lock && super.onInterceptTouchEvent(ev);
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public View getCurrentPage() {
        // The adapter indexes its list directly, so this throws when there are no pages.
        return this.adapter.getPageView(this.getCurrentItem());
    }

    public View getPage(int pos) {
        return this.adapter.getPageView(pos);
    }

    public int getPageCount() {
        return this.adapter.getCount();
    }

    public boolean isLock() {
        return this.lock;
    }

}
