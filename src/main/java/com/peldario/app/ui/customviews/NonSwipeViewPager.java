/*
 * ViewPager whose swipe paging can be switched off with setPagingEnabled. When paging is off, the
 * pager has no children, or its adapter has no pages, both touch methods return false, so the
 * pager neither intercepts nor handles the gesture. Exceptions from the base touch handling are
 * printed and the event is reported unhandled. Exceptions from setCurrentItem go to ErrorLogger
 * instead of reaching the caller.
 */
package com.peldario.app.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import unnamed.ErrorLogger;

public class NonSwipeViewPager extends ViewPager {
    /**
     * Set to true in both constructors, so swiping works until setPagingEnabled(false). It blocks
     * only touch paging; setCurrentItem still changes pages.
     */
    public boolean pagingEnabled;


    public NonSwipeViewPager(Context context) {
        super(context);
        pagingEnabled = true;
    }

    public NonSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (pagingEnabled) {
                // With no child pages there is nothing to drag, so the base class is skipped.
                if (getChildCount() == 0) {
                    return false;
                }

                if (getAdapter() != null) {
                    if (getAdapter().getCount() == 0) {
                        return false;
                    } else {
                        return super.onInterceptTouchEvent(ev);
                    }
                } else {
                    // With no adapter set, the base class decides.
                    return super.onInterceptTouchEvent(ev);
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            // Any exception ends in the false return below.
            ex.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (pagingEnabled) {
                if (getChildCount() == 0) {
                    return false;
                }

                if (getAdapter() != null) {
                    if (getAdapter().getCount() == 0) {
                        return false;
                    } else {
                        return super.onTouchEvent(ev);
                    }
                } else {
                    return super.onTouchEvent(ev);
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        try {
            // Failures are logged and swallowed, so the current page may not have changed after
            // this returns.
            super.setCurrentItem(item, smoothScroll);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        try {
            super.setCurrentItem(item);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
