/*
 * Extends the support ViewPager with switches that share one main-thread handler and the touch
 * path. Auto scroll is a single task that posts itself again: setAutoScroll, attaching and lifting
 * a finger schedule it, while detaching and touching down cancel it. Each run moves on one page.
 * When scrolling is off, touch interception and handling are cut off. The indicator stays
 * registered as a page-change listener, and setScrollDuration changes the page-change duration by
 * swapping the pager's internal Scroller.
 */
package com.dradalio.app.sns.feature.frame.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import ui.indicator.PagerIndicatorListener;

/**
 * ViewPager with user scrolling on/off, a settable page-change duration, auto scroll (the next
 * page every 3 s while attached and shown) and a page indicator.
 */
public class HViewPager extends ViewPager {

    private static final long AUTO_SCROLL_INTERVAL = 3000L;

    public PagerIndicatorListener indicatorListener;
    private boolean scrollable = true;
    private boolean autoScroll;
    /**
     * Bound to the main looper so the auto-scroll task runs on the UI thread, where the pager's
     * views are changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // Skips the page change when auto scroll is off or there are fewer than two pages, but
            // still reschedules below; scheduleAutoScroll then posts nothing if autoScroll is
            // false.
            if (autoScroll && adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                // Wraps to the first page after the last: with 3 pages and current item 2, next is
                // 3, which is not below 3, so item 0 is shown.
                setCurrentItem(next < adapter.getCount() ? next : 0, true);
            }
            scheduleAutoScroll();
        }
    };

    public HViewPager(Context context) {
        super(context);
    }

    public HViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final PagerIndicatorListener getIndicator() {
        return indicatorListener;
    }

    public final void setIndicator(PagerIndicatorListener indicator) {
        // Removing the old listener first keeps a replaced indicator from still receiving this
        // pager's events.
        if (indicatorListener != null) {
            removeOnPageChangeListener(indicatorListener);
        }
        indicatorListener = indicator;
        if (indicator != null) {
            addOnPageChangeListener(indicator);
        }
    }

    public final void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /** Page changes by setCurrentItem(…, true) take duration ms. */
    public final void setScrollDuration(final int duration) {
        try {
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Interpolator interpolator = (Interpolator) interpolatorField.get(null);
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // The replacement Scroller keeps the pager's own interpolator and ignores the duration
            // each startScroll asks for, using the captured duration instead.
            scrollerField.set(this, new Scroller(getContext(), interpolator) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // The pager keeps its own duration.
        }
    }

    public final void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        scheduleAutoScroll();
    }

    private void scheduleAutoScroll() {
        // Removing first keeps at most one task pending, so repeated calls restart the 3 s wait
        // instead of stacking runs.
        handler.removeCallbacks(autoScrollTask);
        // Nothing is posted while detached; onAttachedToWindow calls this again to resume.
        if (autoScroll && isAttachedToWindow()) {
            handler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before detaching so a posted run cannot change pages on a view that has left
        // the window.
        handler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch holds the auto scroll until the finger is lifted.
        if (autoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(autoScrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scheduleAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When not scrollable, returns false without calling the superclass, so the pager never
        // starts a drag and touches go on to the page's children.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When not scrollable, consumes nothing, so a touch that reaches the pager itself does not
        // move it.
        return scrollable && super.onTouchEvent(ev);
    }
}
