/*
 * Binds a match-tab fragment to a horizontal pager and keeps the pager's page and the fragment's
 * index live data in step in both directions. Setters and live-data callbacks only raise bits in
 * dirty_flags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the parts whose bits were set. Bit 0x1 means the index live data changed,
 * 0x2 means a new fragment, and 0x4 means the first bind, which also wires the page-change
 * callback that feeds swipes back into the index.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.binding.adapter.ViewPager2Binding;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2;
import com.dradalio.app.sns.feature.frame.widget.viewpager.ConfiguredPageCallback;
import com.dradalio.app.ui.frag.main.match.MatchTabFrag;

import app.livedata.IntLiveData;
import ui.edittext2.ViewPagerBinder;
import app.ui.tabs.FragmentPagerModel;
import app.ui.tabs.ModelFragmentStateAdapter;

public class MatchTabBinding extends MatchTabPagerBinding    {

    // writes the pager's current item back into the fragment's index
    public InverseBindingListener pageChangeCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            int currentItem = MatchTabBinding.this.viewPager.getCurrentItem();
            MatchTabFrag fragment = MatchTabBinding.this.mFragment;
            if (fragment != null) {
                androidx.lifecycle.MutableLiveData indexLiveData = fragment.indexLiveData;
                if (indexLiveData != null) {
                    indexLiveData.setValue(currentItem);
                }
            }
        }
    };

    public MatchTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 2, null));
    }
    private MatchTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (HViewPager2) bindings[1]
            );
        this.viewPager.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
            // The all-ones field value is replaced by only the first-bind bit, which lies inside
            // both the 0x7 and 0x6 masks, so the first pass does every step.
            dirty_flags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirty_flags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setFragment((MatchTabFrag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable MatchTabFrag Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // The new fragment is read only in executeBindings; bit 0x2 lies in both the 0x7 and
            // 0x6 masks.
            dirty_flags |= 0x2L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentIndexLiveData((IntLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentIndexLiveData(IntLiveData FragmentIndexLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirty_flags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = dirty_flags;
            // Bits are taken and cleared in one locked step, so a change that arrives during this
            // pass sets a fresh bit for the next pass.
            dirty_flags = 0L;
        }
        MatchTabFrag fragment = mFragment;
        long indexDirty = dirtyFlags & 0x7L;
        FragmentPagerModel fragmentTabInitJob;
        ModelFragmentStateAdapter fragmentMatchFragLazyGetValue1;
        int currentIndex;
        if (indexDirty != 0L) {
            if ((dirtyFlags & 0x6L) != 0L && fragment != null) {
                fragmentTabInitJob = fragment.pagerModel;
                fragmentMatchFragLazyGetValue1 = (ModelFragmentStateAdapter) fragment.matchFragLazy.getValue();
            } else {
                fragmentTabInitJob = null;
                fragmentMatchFragLazyGetValue1 = null;
            }
            LiveData fragmentIndexLiveData;
            if (fragment != null) {
                fragmentIndexLiveData = fragment.indexLiveData;
            } else {
                fragmentIndexLiveData = null;
            }
            updateLiveDataRegistration(0, fragmentIndexLiveData);
            // A null live data or a null value unboxes to 0, so the pager falls back to the first
            // page.
            currentIndex = safeUnbox(fragmentIndexLiveData != null ? (Integer) fragmentIndexLiveData.getValue() : null);
        } else {
            currentIndex = 0;
            fragmentTabInitJob = null;
            fragmentMatchFragLazyGetValue1 = null;
        }
        if (indexDirty != 0L) {
            HViewPager2 pager = this.viewPager;
            // Skipping an equal item keeps a page change that came from the pager itself from
            // being set on the pager again.
            if (pager.getCurrentItem() != currentIndex) {
                pager.setCurrentItem(currentIndex);
            }
        }
        // In this class only the constructor sets 0x4, so the pager settings and the page-change
        // callback are applied once; a second pass would register a second callback.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.viewPager.setScrollable(false);

            this.viewPager.setSmoothScroll(true);
            HViewPager2 pager = this.viewPager;
            InverseBindingListener listener = this.pageChangeCallback;
            ViewPagerBinder viewpagerBinderCompatibleRef = new ViewPagerBinder(null, null, null, listener);
            HViewPager2.ViewPagerConfig viewpagerConfigCompatibleRef = pager.new ViewPagerConfig();
            viewpagerBinderCompatibleRef.invoke(viewpagerConfigCompatibleRef);
            ConfiguredPageCallback configuredCallback2 = new ConfiguredPageCallback(viewpagerConfigCompatibleRef);
            pager.registerOnPageChangeCallback(configuredCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            // With a null fragment, both the adapter and the pager model passed here are null.
            ViewPager2Binding.bindAdapter(this.viewPager, fragmentMatchFragLazyGetValue1, fragmentTabInitJob);
        }
    }
    // dirty flag
    public long dirty_flags = 0xffffffffffffffffL;
}
