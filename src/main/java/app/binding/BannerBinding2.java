/*
 * Binds a banner card: a paging view filled from the banner data's list, an icon page indicator,
 * and a page-selection callback. setVariable stores the banner data (id 20) or the binder (id 4),
 * sets a dirty bit and schedules a rebind. onFieldChange also sets the data bit when the
 * registered banner data reports field 0. executeBindings takes and clears the dirty bits, then
 * uses the binder to supply the adapter, the indicator and the selection handler for the pager.
 * All dirty-bit reads and writes lock on this instance.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding2.CommonConfItem;
import app.holder.IndexHolder;
import ui.edittext2.PageSelectionListener;
import ui.indicator.PagerIndicatorListener;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.BannerBinder;
import com.dradalio.app.model.main.reco.BannerInfo;
import com.dradalio.app.sns.feature.frame.widget.binding.adapter.ViewPagerAdapters;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.sns.feature.frame.widget.viewpager.indicator.IconPageIndicator;

import java.util.List;

public class BannerBinding2 extends MixedViewBinding {

	/**
	 * Maps R.id.cz to slot 2, which matches the cast of objects[2] to IconPageIndicator in the
	 * private constructor; executeBindings passes the same id to bindIndicator.
	 */
	public static final SparseIntArray sViewsWithIds;
	/**
	 * Dirty bits: 0x1 means the banner data changed, 0x2 means the binder changed, 0x4 marks the
	 * first pass requested by the constructor.
	 */
	public long dirtyFlags = -1;
	/**
	 * Listener that the last pass added straight to the pager, kept so the next pass can detach it
	 * before adding a new one.
	 */
	private PageSelectionListener boundPageSelectionListener;

	public BannerBinding2(
	      DataBindingComponent bindingComponent,
	      View root) {
		this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, sViewsWithIds));
	}

	private BannerBinding2(
	      DataBindingComponent bindingComponent,
	      View root,
	      Object[] objects) {
		super(bindingComponent, root, 1,
		      (CardView) objects[0],
		      (IconPageIndicator) objects[2],
		      (HViewPager) objects[1]);
		((View) this.firstView).setTag(null);
		((View) this.thirdView).setTag(null);
		root.setTag(R.id.gr, this);
		synchronized (BannerBinding2.this) {
			// Only the initial bit is set, so the first pass runs every branch, with null data and
			// binder until setVariable supplies them.
			dirtyFlags = 4;
		}
		requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirty;
		List data = null;
		synchronized (BannerBinding2.this) {
			// Taking and clearing the bits under the lock means a change made while binding sets
			// fresh bits and schedules another pass instead of being lost.
			dirty = dirtyFlags;
			dirtyFlags = 0;
		}
		BannerInfo extra = (BannerInfo) this.extra;
		BannerBinder binder = (BannerBinder) this.fourthView;

		CommonConfItem adapter = null;
		IconPageIndicator.PageIndicatorItem bannerIndicator = null;
		IndexHolder onPageSelect = null;

		// Example: setVariable(4, binder) gives dirty 0x2, so the list, listener and indicator are
		// rebound, but the 0x4 test fails and auto-scroll is not set again.
		long masked = dirty & 0x7L;
		if (masked != 0L) {
			data = (extra != null) ? extra.getData() : null;
			if (binder != null) {
				adapter = binder.getBannerAdapter();
				onPageSelect = binder.onPagerSelected(extra);
			}
			if ((dirty & 0x6L) != 0L) {
				if (binder != null) {
					bannerIndicator = binder.getBannerIndicator();
				}
			}
		}
		// Auto-scroll is switched on only in the first pass.
		if ((dirty & 0x4L) != 0)
			((HViewPager) this.thirdView).setAutoScroll(true);
		if (masked != 0) {
			ViewPagerAdapters.bindList((HViewPager) this.thirdView, adapter, data);
			// Each pass wraps the handler that binder.onPagerSelected(extra) returned; with a null
			// binder it wraps null.
			final PageSelectionListener pageSelectionListener = new PageSelectionListener(onPageSelect);
            final HViewPager view = (HViewPager) this.thirdView;
            // With an indicator attached, page changes go through the indicator
            if (view.getIndicator() != null) {
                PagerIndicatorListener indicator = view.getIndicator();
                if (indicator != null) {
                    indicator.setOnPageChangeListener(pageSelectionListener);
                }

                if (view.getAdapter()!= null) {
                    PagerIndicatorListener indicator2 = view.getIndicator();
                    if (indicator2 != null) {
                        indicator2.bindPager(view, view.getCurrentItem());
                    }

                    PagerIndicatorListener indicator3 = view.getIndicator();
                    if (indicator3 != null) {
                        indicator3.release();
                    }
                }
            } else{
                // Detaching the previous listener stops rebinds from stacking one listener per
                // pass on the pager.
                if (this.boundPageSelectionListener != null) {
                    view.removeOnPageChangeListener(this.boundPageSelectionListener);
                }
                view.addOnPageChangeListener(pageSelectionListener);
                this.boundPageSelectionListener = pageSelectionListener;
            }
		}
		// The indicator is rebound only when the binder changed or on the first pass; a data
		// change alone leaves it as it is.
		if ((dirty & 0x6L) != 0) {
			ViewPagerAdapters.bindIndicator((HViewPager) this.thirdView, R.id.cz, bannerIndicator);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int field) {
		BannerInfo info;
        switch (localFieldId) {
            // Slot 0 is the banner data registered by updateRegistration(0, ...) in setVariable;
            // only its field 0 marks bit 0x1 and returns true.
            case 0:
                info = (BannerInfo) object;
                boolean changed = false;
                switch (field) {
                    case 0: {
                        synchronized (this) {
                            dirtyFlags |= 1;
                            changed = true;
                        }
                    }
                }
                return changed;
            default:
                return false;
        }
    }

	@Override
	public boolean setVariable(int sec, Object excluded) {
		boolean var = true;
		// Returns false for ids other than 20 and 4, leaving the binding unchanged.
		if (20 == sec) {
			BannerInfo bannerInfo = (BannerInfo) excluded;
			updateRegistration(0, bannerInfo);
			this.extra = bannerInfo;
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			notifyPropertyChanged(20);
			requestRebind();
		} else if (4 == sec) {
			this.fourthView = (BannerBinder) excluded;
			synchronized (this) {
				dirtyFlags |= 0x2L;
			}
			notifyPropertyChanged(4);
			requestRebind();
		} else var = false;
		return var;
	}

	static{
		sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cz, 2);
    }
}
