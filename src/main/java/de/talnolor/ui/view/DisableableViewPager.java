package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * This implementation of ViewPager allows you to disable paging.
 */

public class DisableableViewPager extends ViewPager {
    public boolean pagingEnabled;

    public DisableableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is disabled, this returns false so touches go to the page contents.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, this returns true to consume the touch without letting the pager scroll.
        return !this.pagingEnabled || super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Calls are silently ignored while paging is disabled. Use setCurrentItemIgnoreDisabled to
        // switch pages anyway.
        if (this.pagingEnabled) {
            super.setCurrentItem(item);
        }
    }

    /**
     * Switches pages even while paging is disabled.
     */
    public void setCurrentItemIgnoreDisabled(int item) {
        super.setCurrentItem(item);
    }

    /**
     * Disables or enables paging in this viewpager. Setting pagingEnabled to FALSE means the user won't be able to switch between pages
     */
    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (this.pagingEnabled) {
            super.setCurrentItem(item, smoothScroll);
        }
    }

    public void setCurrentItemIgnoreDisabled(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

}
