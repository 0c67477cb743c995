package pager;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.i0_2;
import androidx.lifecycle.Lifecycle;

import app.ui.tabs.FragmentPagerModel;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import ui.indicator.PagerIndicatorListener;

/**
 * Fragment adapter that reuses fragments by tag and gathers every change in one shared transaction
 * until f() ends the batch.
 */
public class SwitcherFragmentAdapter extends b0_2 implements PagerBinder {

    public final FragmentManager fragmentManager;
    public i0_2 currentTransaction;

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
            adapter.l();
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
    public void e(ViewGroup container, int position, Object object) {
        if (!(object instanceof Fragment)) {
            return;
        }

        i0_2 transaction = this.obtainTransaction();
        if (transaction != null) {
            transaction.h((Fragment) object);
        }

        // Extra step only while l() is refreshing the data set.
        if (this.notifyingDataSet) {
            final i0_2 refreshTransaction = this.obtainTransaction();
            if (refreshTransaction != null) {
                refreshTransaction.j((Fragment) object);
            }
        }

        // The destroyed fragment is dropped as primary so a later o() does not change its menu or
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
    public void f(ViewGroup container) {
        if (this.obtainTransaction() == null) {
            return;
        }
        try {
            final i0_2 transaction = this.obtainTransaction();
            if (transaction != null) {
                transaction.g();
            }
        } catch (IllegalStateException unused) {
            // Fall back to the other commit path when the first one is rejected.
            final i0_2 trans = this.obtainTransaction();
            if (trans != null) {
                trans.e();
            }
        }
        // Cleared after the commit attempt so the next obtainTransaction() starts a new batch.
        this.currentTransaction = null;
    }

    @Override
    public int g() {
        return this.pageCount();
    }

    @Override
    public int h(Object object) {
        // -2 while the data set is being refreshed, so every page is rebuilt.
        return this.notifyingDataSet ? -2 : -1;
    }

    @Override
    public CharSequence i(int position) {
        // Null when unbound or without titles; a position past the title list throws from
        // List.get.
        if (this.pagerModel != null && this.pagerModel.tabTitles != null) {
            return this.pagerModel.tabTitles.get(position);
        }
        return null;
    }

    @Override
    public Object j(ViewGroup container, int position) {
        // For example, container id 7 and position 2 give "android:switcher:7:2"; the same tag
        // finds the same fragment again.
        final String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        // A fragment already in the manager under this tag is reused instead of being created
        // again.
        if (fragment != null) {
            i0_2 transaction = this.obtainTransaction();
            if (transaction != null) {
                transaction.c(new i0_2.a_2(7, (Fragment) fragment));
            }
        } else {
            Fragment fragment2 =
                    this.pagerModel != null ? this.pagerModel.createFragment(position) : null;
            // Throws NullPointerException with this message when no model is bound or the model
            // returns null.
            fragment = Objects.requireNonNull(fragment2, "Can not new a Fragment.");

            i0_2 transaction = this.obtainTransaction();
            if (transaction != null) {
                transaction.i(container.getId(), (Fragment) fragment, tag, 1);
            }
        }

        final Fragment primary = this.primaryRef != null ? this.primaryRef.get() : null;
        // Every page except the primary has its menu hidden and is held at STARTED; o() raises the
        // chosen one to RESUMED.
        if (fragment != primary) {
            fragment.setMenuVisibility(false);

            i0_2 transaction = this.obtainTransaction();
            if (transaction != null) {
                transaction.l(fragment, Lifecycle.State.STARTED);
            }
        }

        return fragment;
    }

    @Override
    public void l() {
        // The flag is set only around super.l() so h() and e() see it during that refresh and not
        // afterwards.
        this.notifyingDataSet = true;
        super.l();
        this.notifyingDataSet = false;
    }

    @Override
    public void o(ViewGroup container, int position, Object object) {
        if (object instanceof Fragment) {
            final Fragment fragment = (Fragment) object;
            Fragment primary = null;
            if (this.primaryRef != null) {
                primary = this.primaryRef.get();
            }

            // Selecting the current primary again changes nothing.
            if (Intrinsics
                    .c(primary, fragment)) {
                return;
            }
            // The old primary loses its menu and drops back to STARTED before the new one is
            // raised.
            if (primary != null) {
                primary.setMenuVisibility(false);
                i0_2 transaction = this.obtainTransaction();
                if (transaction != null) {
                    transaction.l(primary, Lifecycle.State.STARTED);
                }
            }

            fragment.setMenuVisibility(true);

            final i0_2 resumeTransaction = this.obtainTransaction();
            if (resumeTransaction != null) {
                resumeTransaction.l(fragment, Lifecycle.State.RESUMED);
            }

            if (this.primaryRef != null) {
                this.primaryRef.clear();
            }
            // Held weakly so the adapter does not keep a removed fragment reachable.
            this.primaryRef = new WeakReference<>(fragment);
        }
    }

    /**
     * Creates the batch lazily; all calls share it until f() clears it, so this never returns
     * null.
     */
    public final i0_2 obtainTransaction() {
        if (this.currentTransaction == null) {
            this.currentTransaction = new androidx.fragment.app.a_2(this.fragmentManager);
        }
        return this.currentTransaction;
    }

    /**
     * Zero when no model is bound.
     */
    public final int pageCount() {
        return this.pagerModel != null ? this.pagerModel.getItemCount() : 0;
    }
}
