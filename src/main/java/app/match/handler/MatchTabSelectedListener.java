/*
 * Turns tab selection into a value on frag.indexLiveData: a tab tagged R.string.nn sets 0 and one
 * tagged R.string.nr sets 1.
 */
package app.match.handler;

import com.dradalio.app.R;
import com.dradalio.app.ui.frag.main.match.MatchTabFrag;
import com.google.android.material.tabs.TabLayout;

public final class MatchTabSelectedListener implements TabLayout.OnTabSelectedListener {
  public final MatchTabFrag frag;

  public MatchTabSelectedListener(MatchTabFrag frag) {
    this.frag = frag;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    Object tag;
    if (tab != null) {
      tag = tab.getTag();
    }
    else {
      tag = null;
    }
    // areEqual compares with equals against the boxed resource id, so the tag must be an Integer
    // with that value. A null tab, a null tag or any other tag sets nothing.
    if (kotlin.jvm.internal.Intrinsics.areEqual(tag, R.string.nn)) {
      frag.indexLiveData.setValue(0);
    }
    else if (kotlin.jvm.internal.Intrinsics.areEqual(tag, R.string.nr)) {
      frag.indexLiveData.setValue(1);
    }
  }

  /**
   * Reselecting a tab or leaving one changes nothing.
   */
  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }
}
