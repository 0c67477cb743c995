/*
 * Contract for adapters that take a pager model and apply it to a given pager view.
 */
package pager;

import app.ui.tabs.FragmentPagerModel;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;

public interface PagerBinder {
    void bindPager(FragmentPagerModel pagerModel, HViewPager viewPager);
}
