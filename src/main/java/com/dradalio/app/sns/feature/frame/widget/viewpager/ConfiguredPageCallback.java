/*
 * Adapts ViewPager2's page events to the Kotlin functions in a PageCallbacks object: each of the
 * three overrides calls its matching function with the same arguments, and a null function makes
 * that event do nothing.
 */
package com.dradalio.app.sns.feature.frame.widget.viewpager;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Sends a pager's page events to the functions of a PageCallbacks.
 */
public final class ConfiguredPageCallback extends ViewPager2.OnPageChangeCallback {
    public final HViewPager2.PageCallbacks callbacks;

    public ConfiguredPageCallback(HViewPager2.PageCallbacks callbacks) {
        // The object itself is held, and each event reads its function field at that moment, so
        // functions assigned after construction take effect at the next event.
        this.callbacks = callbacks;
    }

    @Override
    public void onPageSelected(int position) {
        if (callbacks.onPageSelected != null) {
            callbacks.onPageSelected.invoke(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (callbacks.onPageScrolled != null) {
            callbacks.onPageScrolled.invoke(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (callbacks.onPageState != null) {
            callbacks.onPageState.invoke(state);
        }
    }
}
