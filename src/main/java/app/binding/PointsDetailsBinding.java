/*
 * Binds a points-details layout to a PointsDetailsActivity. The activity's tab configuration
 * styles a TabLayout, and its pager model becomes the HViewPager2 adapter. On the first pass, the
 * pager is also linked to a TabLayout found by id. Bit 1 marks a new activity and bit 2 the first
 * pass; no LiveData is observed, so onFieldChange always returns false.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.tabs.FragmentPagerModel;
import app.ui.tabs.TabLayoutMediator;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.binding.adapter.TabLayoutAttrs;
import com.dradalio.app.sns.feature.frame.widget.binding.adapter.ViewPager2Binding;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2;
import com.dradalio.app.ui.activity.main.me.PointsDetailsActivity;
import com.google.android.material.tabs.TabLayout;

public class PointsDetailsBinding extends PointsDetailsActivityBinding {

    public long dirtyFlags = -1L;

    public PointsDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // No id map is passed; the 3-slot array holds the root LinearLayout, the TabLayout and the
        // pager.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, null));
    }

    private PointsDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TabLayout) bindings[1], (HViewPager2) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.tabLayout.setTag(null);
        this.viewPager.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return dirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (26 == variableId) setActivity((PointsDetailsActivity) variable);
        else variableSet = false;

        return variableSet;
    }

    @Override
    public void setActivity(PointsDetailsActivity Activity) {
        this.activity = Activity;
        synchronized (this) { dirtyFlags |= 1L; }
        notifyPropertyChanged(26); requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        PointsDetailsActivity activity = this.activity;
        long activityDirtyFlags = dirtyFlags & 0x3L;
        TabLayoutAttrs activityTabLayoutConfig;
        FragmentPagerModel activityPagerAdapter;

        // The tab config is read from tabLayoutLazy on each pass with bit 1 or 2 set and an
        // activity present; without an activity both values stay null and the styling block is
        // skipped.
        if (activityDirtyFlags != 0 && activity != null) {
            // activity.tabLayoutLazy.getValue()
            activityTabLayoutConfig = (TabLayoutAttrs) activity.tabLayoutLazy.getValue();
            // activity.pagerConfig
            activityPagerAdapter = activity.getPagerConfig();
        } else {
            activityPagerAdapter = null;
            activityTabLayoutConfig = null;
        }
        // The pager adapter is bound inside this block, so a null tab config also leaves the pager
        // without a new adapter.
        if (activityDirtyFlags != 0 && activityTabLayoutConfig != null) {
            TabLayout tabLayout = this.tabLayout;
            tabLayout.setTabMode(activityTabLayoutConfig.scrollMode.getId());
            tabLayout.setTabGravity(activityTabLayoutConfig.gravity.getId());
            Boolean showLabel = activityTabLayoutConfig.showLabel;
            // A boxed flag left null keeps the TabLayout's current setting rather than forcing a
            // value.
            if (showLabel != null) {
                tabLayout.setUnboundedRipple(showLabel);
            }
            Boolean smoothScroll = activityTabLayoutConfig.smoothScroll;
            if (smoothScroll != null) {
                tabLayout.setTabIndicatorFullWidth(smoothScroll);
            }
            tabLayout.setInlineLabel(false);
            if (activityTabLayoutConfig.background != null) {
                tabLayout.setSelectedTabIndicatorColor(0);
                tabLayout.setSelectedTabIndicator(activityTabLayoutConfig.background);
            }
            Number backgroundRes = activityTabLayoutConfig.backgroundRes;
            if (backgroundRes != null) {
                // The number's int value is used as the indicator height; null leaves the height
                // unchanged.
                tabLayout.setSelectedTabIndicatorHeight(backgroundRes.intValue());
            }

            // The tab attributes carry no text colors, so both stay opaque black (0xFF000000).
            int normalColor = -16777216;
            int selectedColor = -16777216;
            tabLayout.setTabTextColors(normalColor, selectedColor);
            ViewPager2Binding.bindAdapter(this.viewPager, null, activityPagerAdapter);
        }
        // Runs only on the first pass, so the mediator is created once per binding.
        if ((dirtyFlags & 0x2L) != 0) {
            final HViewPager2 HViewPager2 = this.viewPager;
            // The TabLayout is looked up by R.id.a04 from the top of whatever hierarchy the pager
            // is in at this moment; if none is found, no mediator is set.
            android.view.View root = HViewPager2.getRootView();
            if (root != null) {
                TabLayout tabLayout = (TabLayout) root.findViewById(R.id.a04);
                if (tabLayout != null) {
                    HViewPager2.setMediator(new TabLayoutMediator(tabLayout, HViewPager2));
                }
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
