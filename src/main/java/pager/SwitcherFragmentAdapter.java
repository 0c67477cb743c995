package pager;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import app.ui.tabs.FragmentPagerModel;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import ui.indicator.PagerIndicatorListener;

/**
 * Fragment adapter that reuses fragments by tag and gathers every change in one shared transaction
 * until finishUpdate() ends the batch.
 */
public class SwitcherFragmentAdapter extends FragmentPagerAdapter implements PagerBinder {

    public final FragmentManager fragmentManager;
    public FragmentTransaction currentTransaction;

    public WeakReference<Fragment> primaryRef;
    public FragmentPagerModel pagerModel;
    public boolean notifyingDataSet;

    public SwitcherFragmentAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager(), 1);
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public void bindPager(FragmentPagerModel pagerModel, HViewPager viewPager) {
        // The model is stored before the adapter refresh, so a refresh of this adapter already
        // reads the new page count.
        this.pagerModel = pagerModel;
        androidx.viewpager.widget.PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        PagerIndicatorListener indicatorListener = viewPager.indicatorListener;
        if (indicatorListener != null) {
            indicatorListener.release();
        }

        // A null initial position leaves the current page as it is.
        if (pagerModel.initialPosition != null) {
            viewPager.setCurrentItem(pagerModel.initialPosition.intValue(), false);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!(object instanceof Fragment)) {
            return;
        }

        FragmentTransaction transaction = this.obtainTransaction();
        if (transaction != null) {
            transaction.detach((Fragment) object);
        }

        // Extra step only while notifyDataSetChanged() is refreshing the data set.
        if (this.notifyingDataSet) {
            final FragmentTransaction refreshTransaction = this.obtainTransaction();
            if (refreshTransaction != null) {
                refreshTransaction.remove((Fragment) object);
            }
        }

        // The destroyed fragment is dropped as primary so a later setPrimaryItem() does not change its menu or
        // lifecycle.
        if (Intrinsics.areEqual(this.primaryRef != null ? this.primaryRef.get() : null, object)) {
            if (this.primaryRef != null) {
                this.primaryRef.clear();
            }
            this.primaryRef = null;
            Log.d("HZMHHHHHHH", "destroyItem: " + position + "   " + position + "  " + this.notifyingDataSet);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.obtainTransaction() == null) {
            return;
        }
        try {
            final FragmentTransaction transaction = this.obtainTransaction();
            if (transaction != null) {
                transaction.commitNowAllowingStateLoss();
            }
        } catch (IllegalStateException unused) {
            // Fall back to the other commit path when the first one is rejected.
            final FragmentTransaction trans = this.obtainTransaction();
            if (trans != null) {
                trans.commitAllowingStateLoss();
            }
        }
        // Cleared after the commit attempt so the next obtainTransaction() starts a new batch.
        this.currentTransaction = null;
    }

    @Override
    public int getCount() {
        return this.pageCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 while the data set is being refreshed, so every page is rebuilt.
        return this.notifyingDataSet ? -2 : -1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null when unbound or without titles; a position past the title list throws from
        // List.get.
        if (this.pagerModel != null && this.pagerModel.tabTitles != null) {
            return this.pagerModel.tabTitles.get(position);
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, container id 7 and position 2 give "android:switcher:7:2"; the same tag
        // finds the same fragment again.
        final String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        // A fragment already in the manager under this tag is reused instead of being created
        // again.
        if (fragment != null) {
            FragmentTransaction transaction = this.obtainTransaction();
            if (transaction != null) {
                transaction.attach((Fragment) fragment);
            }
        } else {
            Fragment fragment2 =
                    this.pagerModel != null ? this.pagerModel.createFragment(position) : null;
            // Throws NullPointerException with this message when no model is bound or the model
            // returns null.
            fragment = Objects.requireNonNull(fragment2, "Can not new a Fragment.");

            FragmentTransaction transaction = this.obtainTransaction();
            if (transaction != null) {
                transaction.add(container.getId(), (Fragment) fragment, tag);
            }
        }

        final Fragment primary = this.primaryRef != null ? this.primaryRef.get() : null;
        // Every page except the primary has its menu hidden and is held at STARTED; setPrimaryItem()
        // raises the chosen one to RESUMED.
        if (fragment != primary) {
            fragment.setMenuVisibility(false);

            FragmentTransaction transaction = this.obtainTransaction();
            if (transaction != null) {
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
        }

        return fragment;
    }

    @Override
    public void notifyDataSetChanged() {
        // The flag is set only around the super call so getItemPosition() and destroyItem() see it
        // during that refresh and not afterwards.
        this.notifyingDataSet = true;
        super.notifyDataSetChanged();
        this.notifyingDataSet = false;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object instanceof Fragment) {
            final Fragment fragment = (Fragment) object;
            Fragment primary = null;
            if (this.primaryRef != null) {
                primary = this.primaryRef.get();
            }

            // Selecting the current primary again changes nothing.
            if (Intrinsics
                    .areEqual(primary, fragment)) {
                return;
            }
            // The old primary loses its menu and drops back to STARTED before the new one is
            // raised.
            if (primary != null) {
                primary.setMenuVisibility(false);
                FragmentTransaction transaction = this.obtainTransaction();
                if (transaction != null) {
                    transaction.setMaxLifecycle(primary, Lifecycle.State.STARTED);
                }
            }

            fragment.setMenuVisibility(true);

            final FragmentTransaction resumeTransaction = this.obtainTransaction();
            if (resumeTransaction != null) {
                resumeTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            }

            if (this.primaryRef != null) {
                this.primaryRef.clear();
            }
            // Held weakly so the adapter does not keep a removed fragment reachable.
            this.primaryRef = new WeakReference<>(fragment);
        }
    }

    /**
     * Creates the batch lazily; all calls share it until finishUpdate() clears it, so this never returns
     * null.
     */
    public final FragmentTransaction obtainTransaction() {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        return this.currentTransaction;
    }

    /**
     * The page for a position, made by the bound model (instantiateItem above makes the pages, so
     * the base class does not call this).
     */
    @Override
    public Fragment getItem(int position) {
        return Objects.requireNonNull(
                this.pagerModel != null ? this.pagerModel.createFragment(position) : null,
                "Can not new a Fragment.");
    }

    /**
     * Zero when no model is bound.
     */
    public final int pageCount() {
        return this.pagerModel != null ? this.pagerModel.getItemCount() : 0;
    }
}
