package ui.edittext2;

import androidx.viewpager.widget.ViewPager;

import app.holder.IndexHolder;

/**
 * Hands each page selection of a pager to an IndexHolder; scrolling and scroll states are not
 * used. A null holder ignores selections.
 */
public final class PageSelectionListener implements ViewPager.OnPageChangeListener {
    public final IndexHolder onPageSelected;

    public PageSelectionListener(IndexHolder onPageSelected) {
        this.onPageSelected = onPageSelected;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (this.onPageSelected != null) {
            this.onPageSelected.indexListener.invoke(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
