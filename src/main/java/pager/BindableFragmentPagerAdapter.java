package pager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.d0_2;

import app.ui.tabs.FragmentPagerModel;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;

import kotlin.jvm.internal.Intrinsics;
import ui.indicator.PagerIndicatorListener;

/**
 * Fragment adapter whose h() returns -2 only during the refresh that follows binding a different
 * model.
 */
public class BindableFragmentPagerAdapter extends d0_2 implements PagerBinder {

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

        // dataChanged is set before the adapter refresh so h() already sees it during that
        // refresh.
        this.pageData = pagerModel;
        androidx.viewpager.widget.PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.l();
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
    public int g() {
        return this.pageData != null ? this.pageData.getItemCount() : 0;
    }

    @Override
    public int h(Object object) {
        return this.dataChanged ? -2 : -1;
    }

    @Override
    public CharSequence i(int position) {
        return this.pageData != null && this.pageData.tabTitles != null ? this.pageData.tabTitles
                .get(position) : null;
    }

    @Override
    public void l() {
        super.l();
        // Cleared only after super.l() so just that one refresh rebuilds every page.
        this.dataChanged = false;
    }
}
