/*
 * Binds a PostHostFrag model onto a tab bar layout with icon, back and close images, a TabLayout
 * and a pager. Three LiveData fields from the model are observed in local slots 0 to 2 and set
 * dirty bits: publish visibility, add-button visibility and a red-point badge map. Two more bits
 * mark a model change and the first bind. When either of those is set, executeBindings wires the
 * click listeners, attaches or reuses the pager adapter, binds the tab model into it, links the
 * pager with a TabLayout found from the root view, and builds custom tab views from the model's
 * titles. Visibility and badge updates follow their own bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dradalio.app.BR;
import com.dradalio.app.R;
import com.dradalio.app.bind.adapter.PostViewPagerAdapter$setPostCustomFragAdapter$realAdapter$1;
import com.dradalio.app.bind.adapter.TabStyleHelper;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2;
import com.google.android.material.tabs.TabLayout;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.feature.post.PostHostFrag;
import app.storage2.UserSession;
import app.ui.tabs.FragmentPagerModel;
import app.ui.tabs.ModelFragmentStateAdapter;
import app.ui.tabs.TabLayoutMediator;
import app.functions.TabSelectedListener;
import app.view.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.HashMap;

public class TabPagerBinding extends TabBarBinding {

    public final HViewPager2 viewPager;
    /**
     * Bit 1 is publishVisible, 2 addBtnVisible, 4 redPointLive, 8 the model and 0x10 the first
     * bind. Bits from 0x20 up are set only on executeBindings' local copy.
     */
    public long dirtyFlags = -1;
    /**
     * Holds the listener added in the last pager set-up, so the next set-up can remove it before
     * it adds a new one. Without it, the TabLayout would collect a new listener on each model
     * change.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        // Only slot 6 is listed. The count 7 in the public constructor gives a bindings array of
        // slots 0 to 6.
        VIEW_INDEXES.put(R.id.a0c, 6);
    }

    public TabPagerBinding(DataBindingComponent $component, View view) {
        this($component, view, ViewDataBinding.k($component, view, 7, VIEW_INDEXES));
    }

    private TabPagerBinding(DataBindingComponent $component, View view, Object[] bindings) {
        // The local field count of 3 matches slots 0 to 2 in onFieldChange. Slot 0 is the root and
        // slot 5 is the pager; the other slots go to the parent binding.
        super(
            $component, view, 3,
            (ImageView) bindings[4],
            (ImageView) bindings[3],
            (ImageView) bindings[2],
            (ConstraintLayout) bindings[6],
            (TabLayout) bindings[1]
        );
        iconView.setTag(null);
        backView.setTag(null);
        closeView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        viewPager = (HViewPager2) bindings[5];
        viewPager.setTag(null);
        tabLayout.setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            // 0x10 is the first-bind bit. Besides the full refresh, it is the only bit that
            // triggers the one-time icon visibility and setScrollable step.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Sets the model bit 8 and reports property 26. This makes the next bind rebuild the pager
     * set-up and the tabs from the new model.
     */
    @Override
    public void setViewModel(PostHostFrag model) {
        viewModel = model;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (26 == variableId) {
            setViewModel((PostHostFrag) value);
            return true;
        }
        return false;
    }

    /**
     * Slot 0 is publishVisible, 1 addBtnVisible and 2 redPointLive, which are the ids used in
     * executeBindings. Any other slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePublishVisible((BooleanLiveData) object, fieldId);
            case 1:
                return onChangeAddBtnVisible((BooleanLiveData) object, fieldId);
            case 2:
                return onChangeRedPoint((NLive) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangePublishVisible(BooleanLiveData liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAddBtnVisible(BooleanLiveData liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 4 only for a BR._all change. The badge map is then re-read in executeBindings.
     */
    private boolean onChangeRedPoint(NLive nLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        int backVisibility, closeVisibility;
        boolean visible;
        ClickHolder closeCtr, publishCtr, iconCtr;
        HashMap badgeMap;
        ArrayList<String> tabTitles;
        FragmentPagerModel pagerModel;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        PostHostFrag vm = this.viewModel;

        // 0x1f covers all five input bits.
        boolean anyDirty = ((flags & 0x1fL) != 0);
        if (anyDirty) {
            // The tab model, titles and the three click holders are read only when the model bit
            // or the first-bind bit is set. Otherwise they stay null and the set-up block below is
            // skipped.
            if ((flags & 0x18L) != 0L) {
                if (vm != null) {
                    pagerModel = vm.tabs;
                    tabTitles = vm.buildTabTitles();
                    publishCtr = vm.publishItem;
                    iconCtr = vm.filterItem;
                    closeCtr = vm.questionItem;
                } else {
                    pagerModel = null; tabTitles = null; publishCtr = null; iconCtr = null; closeCtr = null;
                }
            } else {
                pagerModel = null; tabTitles = null; publishCtr = null; iconCtr = null; closeCtr = null;
            }

            // A null LiveData or value becomes false, and that hides closeView.
            if ((flags & 0x19L) != 0L) {
                LiveData<Boolean> live = null;
                if (vm != null) {
                    live = vm.publishVisible;
                }
                updateLiveDataRegistration(0, live);
                boolean visible2 = ViewDataBinding.safeUnbox(live != null ? live.getValue() : null);
                if ((flags & 0x19L) != 0L) {
                    if (visible2) { flags |= 0x40L; } else { flags |= 0x20L; }
                }
                // publishVisible true shows closeView, while false or null hides it (GONE).
                closeVisibility = visible2 ? View.VISIBLE : View.GONE;
            } else {
                closeVisibility = View.VISIBLE;
            }

            if ((flags & 0x1aL) != 0L) {
                LiveData<Boolean> live = null;
                if (vm != null) {
                    live = vm.addBtnVisible;
                }
                updateLiveDataRegistration(1, live);
                boolean visible2 = ViewDataBinding.safeUnbox(live != null ? live.getValue() : null);
                // backView is shown only when the model exists, configHolder.isEnabled() is true
                // and addBtnVisible holds true. For example, with the config disabled it is GONE
                // even when addBtnVisible is true. The config is read again only when a bind runs
                // with a 0x1a bit set.
                visible = vm != null && UserSession.configHolder.isEnabled() && visible2;
                if ((flags & 0x1aL) != 0L) {
                    if (visible) { flags |= 0x100L; } else { flags |= 0x80L; }
                }
                backVisibility = visible ? View.VISIBLE : View.GONE;
            } else {
                visible = false;
                backVisibility = View.VISIBLE;
            }

            if ((flags & 0x1cL) != 0L) {
                LiveData redPoint = null;
                if (vm != null) {
                    redPoint = vm.redPointLive;
                }
                updateLiveDataRegistration(2, redPoint);
                // The LiveData value is cast to a HashMap without any check on its contents.
                badgeMap = redPoint != null ? (HashMap) redPoint.getValue() : null;
            } else {
                badgeMap = null;
            }
        } else {
            backVisibility = View.VISIBLE; closeVisibility = View.VISIBLE;
            closeCtr = null; publishCtr = null; iconCtr = null;
            badgeMap = null; tabTitles = null; pagerModel = null;
        }

        if ((flags & 0x10L) != 0) {
            flags |= UserSession.configHolder.isEnabled() ? 0x400L : 0x200L;
        }

        if ((flags & 0x18L) != 0L) {
            // iconView gets questionItem's listener, backView gets publishItem's and closeView
            // gets filterItem's. A null holder clears that view's listener.
            ViewExtensionsKt.setOnClickDebounced(this.iconView, closeCtr != null ? closeCtr.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.backView, publishCtr != null ? publishCtr.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.closeView, iconCtr != null ? iconCtr.clickListener : null);
            // attach the pager adapter once, then link the pager with the tab row
            HViewPager2 pager = this.viewPager;
            TabStyleHelper tsh = TabStyleHelper.INSTANCE;
            RecyclerView.Adapter ma;
            RecyclerView.Adapter cur = pager.getAdapter();
            // An adapter is created and a lifecycle observer is added only when the pager has no
            // adapter yet. Later model changes reuse the existing adapter, and the observer keeps
            // the pagerModel from that first set-up.
            if (cur == null) {
                TabStyleHelper h = TabStyleHelper.INSTANCE;
                ma = h.resolveHost(pager.getContext());
                pager.setAdapter(ma);
                Lifecycle lc = ViewExtensionsKt.findLifecycle(pager);
                if (lc != null) {
                    lc.addObserver(new PostViewPagerAdapter$setPostCustomFragAdapter$realAdapter$1(pagerModel));
                }
            } else {
                ma = cur;
            }
            // The tab model is bound only into a ModelFragmentStateAdapter, and only when
            // pagerModel is non-null. Any other adapter is left as it is.
            if (ma instanceof ModelFragmentStateAdapter) {
                ModelFragmentStateAdapter adp = (ModelFragmentStateAdapter) ma;
                if (pagerModel != null) {
                    adp.bindModel(pagerModel, pager);
                }
            }
            View rootView = pager.getRootView();
            // The TabLayout is found by id from the pager's root view, not taken from the
            // tabLayout field. If it is not found, no mediator, listener or tab views are set up.
            TabLayout tabs = rootView != null ? (TabLayout) rootView.findViewById(R.id.a5s) : null;
            if (tabs != null) {
                // A new mediator is created and given to the pager on each set-up.
                TabLayoutMediator m = new TabLayoutMediator(tabs, pager);
                pager.setMediator(m);
                if (tabSelectedListener != null) {
                    tabs.removeOnTabSelectedListener(tabSelectedListener);
                }
                TabLayout.OnTabSelectedListener listener = new TabSelectedListener(tabs);
                tabs.addOnTabSelectedListener(listener);
                tabSelectedListener = listener;
                // A null tabTitles sets up no tab views; otherwise its size drives the loop. An index with no
                // Tab keeps its default view.
                int count = tabTitles != null ? tabTitles.size() : 0;
                // For example, titles ["A","B"] give tabs 0 and 1 each a freshly inflated custom
                // view with its title. Both are styled as unselected, and then tab 0 is selected
                // below.
                for (int i = 0; i < count; i++) {
                    TabLayout.Tab tab = tabs.getTabAt(i);
                    if (tab != null) {
                        View tv = LayoutInflater.from(tabs.getContext()).inflate(R.layout.gv, null);
                        TextView tvt = (TextView) tv.findViewById(R.id.a5z);
                        if (tvt != null) {
                            tvt.setText(tabTitles.get(i));
                        }
                        tab.setCustomView(tv);
                    }
                    TabStyleHelper.INSTANCE.setTabSelected(tabs.getTabAt(i), false);
                }
                // Selecting tab 0 after the reset gives the first tab the selected state. If there
                // is no tab 0, nothing is selected.
                TabLayout.Tab tab0 = tabs.getTabAt(0);
                if (tab0 != null) {
                    tab0.select();
                }
            }
        }
        // This runs only on the first bind: iconView is hidden when the config is enabled, and
        // setScrollable(false) is applied to the pager.
        if ((flags & 0x10L) != 0L) {
            this.iconView.setVisibility(UserSession.configHolder.isEnabled() ? View.GONE : View.VISIBLE);
            this.viewPager.setScrollable(false);
        }
        if ((flags & 0x1aL) != 0L) {
            this.backView.setVisibility(backVisibility);
        }
        if ((flags & 0x19L) != 0L) {
            this.closeView.setVisibility(closeVisibility);
        }
        if ((flags & 0x1cL) != 0L) {
            TabLayout tl = this.tabLayout;
            TabStyleHelper tsh = TabStyleHelper.INSTANCE;
            // A null or empty map leaves the previous badges and TabStyleHelper.statusMap
            // unchanged. A non-empty map is stored in that static field, which every user of
            // TabStyleHelper shares, and is then applied to this binding's tabLayout.
            if (badgeMap != null && !badgeMap.isEmpty()) {
                TabStyleHelper.statusMap = badgeMap;
                tsh.setBadgeVisibility(tl, badgeMap);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
