/*
 * Keeps a gift list fragment's page indicator in step with the pager: on every page selection it
 * clears the selected state of all indicator children, then marks the child at the new page index.
 * Scroll events are ignored.
 */
package app.gift.dialog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dradalio.app.ui.dialog.main.gift.GiftListFragment;

public final class GiftTabPageListener implements ViewPager.OnPageChangeListener {
    public final GiftListFragment fragment;

    public GiftTabPageListener(GiftListFragment giftListFragment) {
        this.fragment = giftListFragment;
    }

    public void onPageScrollStateChanged(int n) {
    }


    public void onPageScrolled(int n, float f, int n2) {
    }

    public void onPageSelected(int n) {
        int n2 = 0;
        int n3 = this.fragment.getIndicatorContainer().getChildCount();
        while (n2 < n3) {
            View view = this.fragment.getIndicatorContainer().getChildAt(n2);
            view.setSelected(false);
            ++n2;
        }
        // The page index is used directly as the child index, so the container needs one child per
        // page.
        this.fragment.getIndicatorContainer().getChildAt(n).setSelected(true);
    }

}
