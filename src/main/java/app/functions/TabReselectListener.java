/*
 * Restyles tab text through TabTextStyler as the selection moves. Selected and reselected tabs get
 * the selected style and unselected tabs the plain style, each call passing the animate flag given
 * at construction.
 */
package app.functions;

import com.dradalio.app.bind.adapter.TabTextStyler;
import com.google.android.material.tabs.TabLayout;

public final class TabReselectListener implements TabLayout.OnTabSelectedListener {
   public final boolean animate;

   public TabReselectListener(boolean animate) {
      this.animate = animate;
   }

   @Override
   public void onTabReselected(TabLayout.Tab tab) {
      TabTextStyler styler = TabTextStyler.INSTANCE;
      styler.styleTab(tab, true, this.animate);
   }

   @Override
   public void onTabSelected(TabLayout.Tab tab) {
      TabTextStyler styler = TabTextStyler.INSTANCE;
      styler.styleTab(tab, true, this.animate);
   }

   @Override
   public void onTabUnselected(TabLayout.Tab tab) {
      TabTextStyler styler = TabTextStyler.INSTANCE;
      styler.styleTab(tab, false, this.animate);
   }
}
