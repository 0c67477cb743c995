/*
 * Keeps a row of icon views in step with the ViewPager it listens to. setViewPager swaps the
 * registration and rebuilds the row through release, which creates one icon per page and then
 * selects the pager's current item. Each onPageSelected moves the selection and posts a scroll
 * that brings the chosen icon into view. All three page events are also passed on to one optional
 * listener. Spacing, size and drawable are read only while the row is built, so changing them
 * takes a new release call.
 */
package com.dradalio.app.sns.feature.frame.widget.viewpager.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ui.indicator.CenteredLinearLayout;
import ui.indicator.PagerIndicatorListener;
import ui.indicator.ScrollToTabRunnable;
import ui.indicator.TabIndicatorHost;

/**
 * A row of icons, one per page of a ViewPager; the icon of the current page is selected (resId is
 * best a state-list drawable). With a looping adapter (a TabIndicatorHost) the row has the real
 * page count and the position is taken modulo it.
 */
public class IconPageIndicator extends HorizontalScrollView implements PagerIndicatorListener {

    /** Look of the icons: gap between them, their size (px) and drawable. */
    public static final class PageIndicatorItem {
        public int space;
        public int size;
        public int resId;

        public PageIndicatorItem() {
        }
    }

    public final LinearLayout iconsLayout;
    public Runnable pendingScrollTask;
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener listener;
    public int selectedIndex;
    public int indicatorSpace;
    public int indicatorSize;
    public int resId;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        iconsLayout = new CenteredLinearLayout(context, null, 0, 4);
        // The width wraps the icons, so the row can be wider than this view and scroll
        // horizontally.
        addView(iconsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public final void setIndicatorSpace(int space) {
        this.indicatorSpace = space;
    }

    public final void setIndicatorSize(int size) {
        this.indicatorSize = size;
    }

    public final void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public void bindPager(ViewPager viewPager, int initialPosition) {
        setViewPager(viewPager);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // Rebinding the same pager returns before release, so the row is not rebuilt; call release
        // directly to pick up a changed page count.
        if (this.viewPager == viewPager) {
            return;
        }
        if (this.viewPager != null) {
            // The old pager stops sending events here, so a former pager can no longer move this
            // row's selection.
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
        release();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the icons from the pager's current page count. */
    @Override
    public void release() {
        iconsLayout.removeAllViews();
        int count = getPageCount();
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            // A resId of 0 leaves the icon with no image.
            if (resId != 0) {
                icon.setImageResource(resId);
            }
            // A size of 0 or less lets each icon take its drawable's own size.
            int size = indicatorSize > 0 ? indicatorSize : LinearLayout.LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Only icons after the first get the gap, so n icons have n − 1 gaps and no leading
            // space.
            if (i > 0) {
                params.leftMargin = indicatorSpace;
            }
            iconsLayout.addView(icon, params);
        }
        // Selection runs after the icons exist; with no pager, the first icon is selected.
        setCurrentItem(viewPager == null ? 0 : viewPager.getCurrentItem());
        // A single page or none hides the whole row.
        setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    }

    private int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // A TabIndicatorHost supplies its own page count instead of the adapter count, so the row
        // has one icon per page it reports.
        return adapter instanceof TabIndicatorHost ? ((TabIndicatorHost) adapter).getPageCount() : adapter.getCount();
    }

    /** Selects the icon of page position (modulo the icon count). */
    public final void setCurrentItem(int position) {
        int count = iconsLayout.getChildCount();
        // With no icons there is nothing to select, and the modulo below would divide by zero.
        if (count == 0) {
            return;
        }
        // The double modulo keeps the index in range for any int: with 4 icons, position 9 gives
        // 1, and position -1 gives ((-1 % 4) + 4) % 4 = 3.
        selectedIndex = ((position % count) + count) % count;
        for (int i = 0; i < count; i++) {
            iconsLayout.getChildAt(i).setSelected(i == selectedIndex);
        }
        View selected = iconsLayout.getChildAt(selectedIndex);
        // Only the latest scroll target is kept; a still-pending scroll to an earlier icon is
        // cancelled.
        if (pendingScrollTask != null) {
            removeCallbacks(pendingScrollTask);
        }
        pendingScrollTask = new ScrollToTabRunnable(this, selected);
        post(pendingScrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending scroll so it does not run after the view leaves the window.
        if (pendingScrollTask != null) {
            removeCallbacks(pendingScrollTask);
            pendingScrollTask = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The selection is updated before the outside listener is told, so that listener already
        // sees the new selectedIndex.
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
