/*
 * Indicator contract that is itself a ViewPager page-change listener and can be bound to a pager,
 * forward page changes and be released.
 */
package ui.indicator;

import androidx.viewpager.widget.ViewPager;

public interface PagerIndicatorListener extends ViewPager.OnPageChangeListener {
    void bindPager(ViewPager viewPager, int i);

    void release();

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setViewPager(ViewPager viewPager);
}
