/*
 * Keeps the app's fixed list of four tabs and the current tab index as static state. When the
 * selection changes, every registered listener is called with the new index and tab.
 */
package app.status;

import com.dradalio.app.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

public final class TabManager
{
	public static final TabManager instance;
	public static int TAB_IDX_POST;
	// Positions of the "post" (2) and "me" (3) tabs
	public static int TAB_IDX_ME = (TabManager.TAB_IDX_POST = 1 + 1) + 1;
	/**
	 * Starts at 0, so selecting index 0 before any other tab notifies no listener.
	 */
	public static int currentIndex;
	public static List<TabItem> tabs;
	public static final List<Function2<Integer, TabItem, Unit>> listeners;
	
	static {
		TabManager manager = new TabManager();
		instance = manager;
		listeners = new ArrayList<>();
		List<TabItem> list = new ArrayList<>();
		// Mask 124 is 0x7C, which sets bits 4, 8, 0x10, 0x20 and 0x40. Each tab gets an empty
		// badge, darker_gray and black colours, unselected state and count 0, and keeps its own
		// icon and view id.
		TabItem item1 = new TabItem("im", R.raw.tab_im, null, 0, 0, false, 0, R.id.a5t, 124);
		list.add(item1);
		TabItem item2 = new TabItem("recommend", R.raw.tab_recommend, null, 0, 0, false, 0, R.id.a5w, 124);
		list.add(item2);
		TabItem item3 = new TabItem("post", R.raw.tab_post, null, 0, 0, false, 0, R.id.a5x, 124);
		list.add(item3);
		TabItem item4 = new TabItem("me", R.raw.tab_me, null, 0, 0, false, 0, R.id.a5v, 124);
		list.add(item4);
		tabs = list;
	}
	
	public final void selectTab(int index) {
		TabItem targetTab = tabs.get(index);
		this.setCurrentTab(index, targetTab);
	}
	
	public final void setCurrentTab(int newIndex, TabItem newTab) {
		if (newIndex == currentIndex) {
			return;
		}

		currentIndex = newIndex;
		for (Function2<Integer, TabItem, Unit> l : listeners) {
			l.invoke(newIndex, newTab);
		}
	}
}
