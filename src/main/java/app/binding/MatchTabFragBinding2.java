/*
 * Binds the match tab header: an indicator image and a tab bar, shown one at a time depending on
 * the fragment's chatGetPointEnabled flag. setMatchTabFrag stores the fragment, sets bit 0x1 and
 * schedules a rebind. executeBindings reads the flag, sets both visibilities, and on the first
 * pass that has a fragment it fills the tab bar with two custom tabs.
 */
package app.binding;

import static app.coroutine.util.CoroutineUtilsKt.mutableListOfAll;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.ui.frag.main.match.MatchTabFrag;
import com.google.android.material.tabs.TabLayout;

public class MatchTabFragBinding2 extends MatchTabFragBinding {

	/**
	 * Taken from objects[1]; the tab bar, objects[2], is passed to the superclass and the root
	 * layout is objects[0].
	 */
	public final ImageView indicator;
	/**
	 * Dirty bits: 0x1 means the fragment changed, 0x2 marks the initial pass. Access locks on this
	 * instance.
	 */
	public long dirtyFlags = -1;

	public MatchTabFragBinding2(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, null));
	}

	private MatchTabFragBinding2(DataBindingComponent bindingComponent, View root, Object[] objects) {
		super(bindingComponent, root, 0, (TabLayout) objects[2]);
		ConstraintLayout constraintLayout = (ConstraintLayout) objects[0];
		indicator = (ImageView) objects[1];
		constraintLayout.setTag(null);
		indicator.setTag(null);
		this.tabLayout.setTag(null);
		root.setTag(R.id.gr, this);
		synchronized (this) {
			// 0x2 lies inside the 0x3 mask, so the first executeBindings pass sets visibility even
			// before a fragment is set; the tabs are added once, on the first pass with a fragment.
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirty;
		boolean condition = false;
		synchronized (MatchTabFragBinding2.this) {
			dirty = dirtyFlags;
			dirtyFlags = 0;
		}
		MatchTabFrag matchTabFrag = this.matchTabFrag;

		int indicatorVis = View.VISIBLE;
		int tabVis = View.VISIBLE;
		long masked = dirty & 0x3L;
		if (masked != 0L) {
			if (matchTabFrag != null) {
				// The flag is read only during binding and is not observed; after changing it,
				// call setMatchTabFrag again to refresh the views.
				condition = matchTabFrag.chatGetPointEnabled;
			}
			if (masked != 0L) {
				if (condition) {
					dirty |= 0x8L;
					dirty |= 0x20L;
				} else {
					dirty |= 0x4L;
					dirty |= 0x10L;
				}
			}
			// The indicator and the tab bar are shown alternately
			indicatorVis = condition ? View.GONE : View.VISIBLE;
			tabVis = condition ? View.VISIBLE : View.GONE;
		}
		// Example: with chatGetPointEnabled true, the indicator becomes GONE and the tab bar
		// VISIBLE. Without a fragment the flag counts as false, so the indicator shows, the tab
		// bar hides and no tabs are added.
		if ((dirty & 0x3L) != 0) {
			indicator.setVisibility(indicatorVis);
			TabLayout tabLayout = this.tabLayout;
			// The empty-count check keeps a repeated setMatchTabFrag from adding the two tabs
			// again.
			if (matchTabFrag != null && tabLayout.getTabCount() == 0) {
			for (int tabTitle : mutableListOfAll(R.string.nn, R.string.nr)) {
				TabLayout.Tab tab = tabLayout.newTab();
				View view = matchTabFrag.getLayoutInflater().inflate(R.layout.h0, null);
				// If the inflated view or its R.id.a8o text is missing, the tab is still added,
				// just without a custom view.
				if (view != null) {
					TextView text = view.findViewById(R.id.a8o);
					if (text != null) {
						text.setText(matchTabFrag.getString(tabTitle));
						tab.setCustomView(view);
					}
				}
				// Each tab's tag is its string resource id, so listeners can tell the two tabs
				// apart without reading the text.
				tab.setTag(tabTitle);
				tabLayout.addTab(tab);
			}
			}
			this.tabLayout.setVisibility(tabVis);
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
		return false;
	}

	@Override
	public boolean setVariable(int sec, Object excluded) {
		boolean var = true;
		// Only variable id 26 is accepted; any other id returns false.
		if (26 == sec) {
			setMatchTabFrag((MatchTabFrag) excluded);
		} else {
			var = false;
		}
		return var;
	}

	@Override
	public void setMatchTabFrag(MatchTabFrag matchTabFrag) {
		this.matchTabFrag = matchTabFrag;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(26);
		requestRebind();
	}
}
