/*
 * Keeps tab styling and red-point badges in step with the selection. Selecting a tab styles it and
 * emits a post_tab_page_change BusEvent on ModuleMarkerG.bus carrying its position, the shared
 * TabStyleHelper.statusMap and the current time. It then marks that position false in the map and
 * refreshes the badges on tabLayout. Reselect and unselect only restyle.
 */
package app.functions;

import com.dradalio.app.bind.adapter.TabStyleHelper;
import com.dradalio.app.model.main.post.RedPointUpdateEntity;
import com.google.android.material.tabs.TabLayout;

import app.bus.ModuleMarkerG;
import app.event.BusEvent;
import app.event.EventBus;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
   public final TabLayout tabLayout;

   public TabSelectedListener(TabLayout tabLayout) {
      this.tabLayout = tabLayout;
   }

   @Override
   public void onTabReselected(TabLayout.Tab tab) {
      TabStyleHelper helper = TabStyleHelper.INSTANCE;
      helper.setTabSelected(tab, true);
   }

   @Override
   public void onTabSelected(TabLayout.Tab tab) {
      TabStyleHelper helper = TabStyleHelper.INSTANCE;
      helper.setTabSelected(tab, true);
      EventBus bus = ModuleMarkerG.bus;
      int position;
      // A null tab is treated as position 0.
      if (tab == null) {
         position = 0;
      } else {
         position = tab.getPosition();
      }

      RedPointUpdateEntity entity = new RedPointUpdateEntity(position, TabStyleHelper.statusMap);
      bus.events.emit(new BusEvent("post_tab_page_change", entity, System.currentTimeMillis()));
      int selectedPosition;
      if (tab == null) {
         selectedPosition = 0;
      } else {
         selectedPosition = tab.getPosition();
      }

      // The event above is emitted before this tab's map entry is set to false.
      TabStyleHelper.statusMap.put(selectedPosition, Boolean.FALSE);
      helper.setBadgeVisibility(this.tabLayout, TabStyleHelper.statusMap);
   }

   @Override
   public void onTabUnselected(TabLayout.Tab tab) {
      TabStyleHelper helper = TabStyleHelper.INSTANCE;
      helper.setTabSelected(tab, false);
   }
}
