package com.dradalio.app.sns.feature.frame.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.tabs.TabLayoutMediator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * A ViewPager2 (final, so held inside a FrameLayout) with the settings the app's bindings use:
 * user scrolling on/off, smooth scroll for setCurrentItem, an adapter change listener and one
 * TabLayoutMediator.
 */
public class HViewPager2 extends FrameLayout {

    /** Told when an adapter is set or removed. */
    public interface AdapterChangeListener {
        void onAdapterSet(RecyclerView.Adapter<?> adapter);

        void onAdapterRemoved(RecyclerView.Adapter<?> adapter);
    }

    /** Functions called on page events; any may be null. */
    public static class PageCallbacks {
        public Function1<? super Integer, Unit> onPageSelected;
        public Function3<? super Integer, ? super Float, ? super Integer, Unit> onPageScrolled;
        public Function1<? super Integer, Unit> onPageState;
    }

    /** Page callbacks made for this pager; ConfiguredPageCallback dispatches its events to them. */
    public class ViewPagerConfig extends PageCallbacks {
    }

    public final ViewPager2 xViewPager2;
    private boolean smoothScroll = true;
    private AdapterChangeListener adapterChangeListener;
    private TabLayoutMediator mediator;

    public HViewPager2(Context context) {
        this(context, null);
    }

    public HViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        xViewPager2 = new ViewPager2(context);
        addView(xViewPager2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final ViewPager2 getXViewPager2() {
        return xViewPager2;
    }

    public final RecyclerView.Adapter getAdapter() {
        return xViewPager2.getAdapter();
    }

    public final void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = xViewPager2.getAdapter();
        xViewPager2.setAdapter(adapter);
        if (adapterChangeListener != null) {
            if (old != null && old != adapter) {
                adapterChangeListener.onAdapterRemoved(old);
            }
            if (adapter != null) {
                adapterChangeListener.onAdapterSet(adapter);
            }
        }
    }

    /** Sets the listener told of adapter changes (one at a time). */
    public final void setAccessibilityProvider(AdapterChangeListener listener) {
        this.adapterChangeListener = listener;
    }

    /** Replaces the TabLayoutMediator linking a tab row to this pager; the old one is detached. */
    public final void setMediator(TabLayoutMediator mediator) {
        if (this.mediator != null && this.mediator != mediator) {
            this.mediator.detach();
        }
        this.mediator = mediator;
    }

    public final int getCurrentItem() {
        return xViewPager2.getCurrentItem();
    }

    public final void setCurrentItem(int item) {
        xViewPager2.setCurrentItem(item, smoothScroll);
    }

    public final void setCurrentItem(int item, Boolean smooth) {
        xViewPager2.setCurrentItem(item, smooth == null ? smoothScroll : smooth);
    }

    public final void setScrollable(boolean scrollable) {
        xViewPager2.setUserInputEnabled(scrollable);
    }

    public final void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public final void setOffscreenPageLimit(int limit) {
        xViewPager2.setOffscreenPageLimit(limit);
    }

    public final void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        xViewPager2.registerOnPageChangeCallback(callback);
    }

    public final void unregisterOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        xViewPager2.unregisterOnPageChangeCallback(callback);
    }
}
