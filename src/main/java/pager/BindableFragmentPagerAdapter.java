package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.tabs.FragmentPagerModel;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;

import kotlin.jvm.internal.Intrinsics;
import ui.indicator.PagerIndicatorListener;

/**
 * Fragment adapter whose getItemPosition() returns -2 only during the refresh that follows binding a different
 * model.
 */
public class BindableFragmentPagerAdapter extends FragmentStatePagerAdapter implements PagerBinder {

    public FragmentPagerModel pageData;
    public boolean dataChanged;

    public BindableFragmentPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager(), 1);
    }

    @Override
    public void bindPager(FragmentPagerModel pagerModel, HViewPager viewPager) {
        // The first bind and a model that Intrinsics.areEqual reports equal to the current one leave dataChanged
        // false.
        if (this.pageData != null && !Intrinsics.areEqual(this.pageData, pagerModel)) {
            this.dataChanged = true;
        }

        // dataChanged is set before the adapter refresh so getItemPosition() already sees it during that
        // refresh.
        this.pageData = pagerModel;
        androidx.viewpager.widget.PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        PagerIndicatorListener indicatorListener = viewPager.indicatorListener;
        if (indicatorListener != null) {
            indicatorListener.release();
        }

        if (pagerModel.initialPosition != null) {
            viewPager.setCurrentItem(pagerModel.initialPosition.intValue(), false);
        }
    }

    @Override
    public int getCount() {
        return this.pageData != null ? this.pageData.getItemCount() : 0;
    }

    /**
     * The page for a position, made by the bound model; null when no model is bound.
     */
    @Override
    public Fragment getItem(int position) {
        return this.pageData != null ? this.pageData.createFragment(position) : null;
    }

    @Override
    public int getItemPosition(Object object) {
        return this.dataChanged ? -2 : -1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.pageData != null && this.pageData.tabTitles != null ? this.pageData.tabTitles
                .get(position) : null;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Cleared only after the super call so just that one refresh rebuilds every page.
        this.dataChanged = false;
    }
}
