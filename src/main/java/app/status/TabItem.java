/*
 * Describes one bottom tab: name, icon, colours, badge, view id, selection and count. Selection
 * and count are also mirrored into data-binding observables. The constructor fills in defaults
 * from a bitmask, and equality and hashing use only the name.
 */
package app.status;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.dradalio.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class TabItem
{
	public String name;
	public int iconRes;
	public String badgeText;
	public int normalColor;
	public int selectedColor;
	public final int viewId;
	public boolean selected;
	public int count;
	public final ObservableBoolean selectedState;
	public final ObservableInt countState;
	
	public TabItem(String name, int iconRes, String badgeText, int normalTextColor, int selectedTextColor, boolean selected, int count, int viewId, int defaultsMask) {
		// Each set bit of defaultsMask replaces the matching argument with its default value
		if ((defaultsMask & 2) != 0) {
			iconRes = 0;
		}
		if ((defaultsMask & 8) != 0) {
			normalTextColor = android.R.color.darker_gray;
		}
		if ((defaultsMask & 0x10) != 0) {
			selectedTextColor = android.R.color.black;
		}
		if ((defaultsMask & 0x20) != 0) {
			selected = false;
		}
		if ((defaultsMask & 0x40) != 0) {
			count = 0;
		}
		// The badgeText argument is not stored. The field becomes "" when bit 4 is set and null
		// otherwise.
		String badge = (defaultsMask & 4) != 0 ? "" : null;
		int resolvedViewId = (defaultsMask & 0x80) != 0 ? R.id.ue : viewId;
		this.name = name;
		this.iconRes = iconRes;
		this.badgeText = badge;
		this.normalColor = normalTextColor;
		this.selectedColor = selectedTextColor;
		this.viewId = resolvedViewId;
		this.selected = selected;
		this.count = count;
		// The observables are seeded only from the constructor values. Later writes to the
		// selected or count fields do not update them, and the reverse is also true.
		this.selectedState = new ObservableBoolean(selected);
		this.countState = new ObservableInt(count);
	}
	
	@Override
	public boolean equals(Object other) {
		boolean isEqual;
		Class<?> otherClass = null;
		if (this == other) {
			isEqual = true;
		} else {
			if (other != null) {
				otherClass = other.getClass();
			}

			if (!Intrinsics.areEqual(TabItem.class, otherClass)) {
				return false;
			}

			isEqual = true;
			TabItem tabItem = (TabItem) other;
			if (!Intrinsics.areEqual(this.name, tabItem.name)) {
				isEqual = false;
			}
		}

		return isEqual;
	}
	
	/**
	 * Hashes only the name, which matches equals. A null name makes this throw a
	 * NullPointerException.
	 */
	@Override
	public int hashCode() {
		return this.name.hashCode();
	}
}
