/*
 * Keeps a TabLayout and an HViewPager2 in step. Once an adapter is known, attach wires three
 * listeners: page callbacks move the tab indicator and selection, tab selection sets the pager's
 * current item, and adapter data changes rebuild the tabs through populateTabs. If the pager has
 * no adapter yet, the constructor waits through the pager's adapter change hook, attaching when
 * one is set and detaching when one is removed. The attached flag turns repeated attach or detach
 * calls into no-ops.
 */
package app.ui.tabs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 将TabLayout与HViewPager2绑定，同步两者的选中项与滚动位置
 */
public final class TabLayoutMediator {
  @NonNull public final HViewPager2 viewPager;
  @NonNull public final TabLayout tabLayout;
  @Nullable public TabLayoutMediator.TabLayoutPageChangeListener pageListener;
  @Nullable public TabLayout.OnTabSelectedListener tabSelectedListener;
  @Nullable public RecyclerView.AdapterDataObserver adapterObserver;
  /**
   * True between attach and detach; guards against registering the listeners twice.
   */
  public boolean attached;
  @Nullable public RecyclerView.Adapter<?> adapter;

  public TabLayoutMediator(@NonNull TabLayout tabLayout, @NonNull HViewPager2 viewPager) {
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    adapter = viewPager.getAdapter();
    if (adapter == null) {
      viewPager.setAccessibilityProvider(new HViewPager2.AdapterChangeListener() {
        @Override public void onAdapterSet(@Nullable RecyclerView.Adapter<?> adapter) {
          if (adapter == null) return;
          TabLayoutMediator.this.adapter = adapter;
          TabLayoutMediator.this.attach();
        }

        @Override public void onAdapterRemoved(@Nullable RecyclerView.Adapter<?> adapter) {
          if (adapter != null) TabLayoutMediator.this.detach();
        }
      });
    } else {
      attach();
    }
  }

  public void attach() {
    if (attached) {
      return;
    }
    attached = true;
    // Add our custom OnPageChangeListener to the ViewPager
    pageListener = new TabLayoutMediator.TabLayoutPageChangeListener(tabLayout);
    // Registered with the pager; detach unregisters it.
    viewPager.registerOnPageChangeCallback(pageListener);
    // Now we'll add a tab selected listener to set ViewPager's current item
    tabSelectedListener = new TabLayoutMediator.ViewPagerTabSelectListener(viewPager);
    tabLayout.addOnTabSelectedListener(tabSelectedListener);
    // Repopulate the tabs whenever the adapter data changes
    adapterObserver = new TabLayoutMediator.AdapterDataChangeObserver();
    if (adapter != null) {
      ((RecyclerView.Adapter<?>) adapter).registerAdapterDataObserver(adapterObserver);
    }
    // Now update the scroll position to match the ViewPager's current item
    populateTabs();
    int currentItem = viewPager.getCurrentItem();
    // Snaps the indicator to the current page with offset 0, also updating the selected text,
    // since the tabs were just rebuilt.
    tabLayout.setScrollPosition(currentItem, 0, true);
  }

  public void detach() {
    if (!attached) {
      return;
    }
    // If we've attached a adapter change listener, remove it
    if (adapterObserver != null) {
      if (adapter != null) {
        ((RecyclerView.Adapter<?>) adapter).unregisterAdapterDataObserver(adapterObserver);
      }
      adapterObserver = null;
    }
    // Remove our tab selected listener
    if (tabSelectedListener != null) {
      tabLayout.removeOnTabSelectedListener(tabSelectedListener);
      tabSelectedListener = null;
    }
    // Remove our pager change listener
    if (pageListener != null) {
      viewPager.unregisterOnPageChangeCallback(pageListener);
      pageListener = null;
    }
    attached = false;
  }

  public final void populateTabs() {
    // Rebuilds from scratch: every tab is removed and one new tab is made per adapter item.
    tabLayout.removeAllTabs();
    if (adapter != null) {
      int adapterCount = adapter != null ? adapter.getItemCount() : 0;
      for (int i = 0; i < adapterCount; i++) {
        TabLayout.Tab tab = tabLayout.newTab();
        if (adapter instanceof ModelFragmentStateAdapter) {
          ModelFragmentStateAdapter pagerAdapter = (ModelFragmentStateAdapter) adapter;
          FragmentPagerModel model = pagerAdapter.model;
          List<String> titles;
          // Titles come by position from the model's tabTitles only for a
          // ModelFragmentStateAdapter; with no model or no title list the tab text is null.
          String s = model != null && (titles = model.tabTitles) != null ? titles.get(i) : null;
          tab.setText(s);
        }

        // Added unselected, so building the list does not trigger the tab listener that sets the
        // pager's page.
        tabLayout.addTab(tab, false);
      }
      // Make sure we reflect the currently set ViewPager item
      if (adapterCount > 0) {
        int currentItem = viewPager.getCurrentItem();
        // Only when the selected tab differs from the pager's current page is that page's tab
        // selected.
        if (currentItem != tabLayout.getSelectedTabPosition()) {
          TabLayout.Tab tabAt = tabLayout.getTabAt(currentItem);
          if (tabAt != null) tabAt.select();
        }
      }
    }
  }

  /**
   * Mirrors pager scrolling onto the tab strip, holding the TabLayout weakly so the registered
   * callback does not keep it alive. The two state fields remember the latest and previous
   * ViewPager2 scroll states: 0 idle, 1 dragging, 2 settling.
   */
  public static final class TabLayoutPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final WeakReference<TabLayout> tabLayoutRef;
    public int scrollState;
    public int previousScrollState;

    public TabLayoutPageChangeListener(TabLayout tabLayout) {
      this.tabLayoutRef = new WeakReference<>(tabLayout);
      this.scrollState = 0;
      this.previousScrollState = 0;
    }

    public void onPageScrollStateChanged(int state) {
      this.previousScrollState = this.scrollState;
      this.scrollState = state;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      TabLayout tabLayout = (TabLayout) this.tabLayoutRef.get();
      if (tabLayout != null) {
        // Example: a tab tap makes the pager go from idle to settling, 0 then 2, so both flags are
        // false and the pages passed on the way update neither text nor indicator; a drag release
        // goes 1 then 2 and both stay true.
        boolean updateSelectedText = this.scrollState != 2 || this.previousScrollState == 1;
        boolean updateIndicator = this.scrollState != 2 || this.previousScrollState != 0;
        tabLayout.setScrollPosition(position, positionOffset, updateSelectedText, updateIndicator);
      }
    }

    public void onPageSelected(int position) {
      TabLayout tabLayout = (TabLayout) this.tabLayoutRef.get();
      if (tabLayout != null
          && tabLayout.getSelectedTabPosition() != position
          && position < tabLayout.getTabCount()) {
        // Positions without a tab yet are ignored, and a page already matching the selected tab is
        // not reselected; the indicator moves here only when idle or settling straight from idle.
        boolean updateIndicator = this.scrollState == 0
            || this.scrollState == 2 && this.previousScrollState == 0;
        tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator);
      }
    }
  }

  public static final class ViewPagerTabSelectListener
      implements TabLayout.OnTabSelectedListener {
    public final HViewPager2 viewPager;

    public ViewPagerTabSelectListener(HViewPager2 viewPager) {
      this.viewPager = viewPager;
    }

    public void onTabSelected(TabLayout.Tab tab) {
      // Selecting a tab sets the pager's page; the resulting onPageSelected finds that tab already
      // selected and does nothing more.
      this.viewPager.setCurrentItem(tab.getPosition());
    }

    public void onTabUnselected(TabLayout.Tab tab) {
    }

    public void onTabReselected(TabLayout.Tab tab) {
    }
  }

  /**
   * Every kind of adapter change, whatever range it names, rebuilds the whole tab list.
   */
  public final class AdapterDataChangeObserver extends RecyclerView.AdapterDataObserver {
    public void onChanged() {
      TabLayoutMediator.this.populateTabs();
    }

    public void onItemRangeChanged(int positionStart, int itemCount) {
      TabLayoutMediator.this.populateTabs();
    }

    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      TabLayoutMediator.this.populateTabs();
    }

    public void onItemRangeInserted(int positionStart, int itemCount) {
      TabLayoutMediator.this.populateTabs();
    }

    public void onItemRangeRemoved(int positionStart, int itemCount) {
      TabLayoutMediator.this.populateTabs();
    }

    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      TabLayoutMediator.this.populateTabs();
    }
  }
}
