/*
 * Reacts to post_tab_page_change bus events that carry a RedPointUpdateEntity by scrolling the
 * fragment to the top and refreshing it. This happens only while the bus owner's lifecycle is not
 * destroyed and the view model's loading state holds true. The UserSession.ConfigHolder switch
 * picks which tab rule decides whether a fragment refreshes.
 */
package app.feature.post;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;
import app.storage2.UserSession;

import com.dradalio.app.model.main.post.RedPointUpdateEntity;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag;

public final class PostCategoryTabObserver implements Observer<BusEvent> {
   public final PostCategoryFrag fragment;
   public final Bus bus;

   @Override
   public void onChanged(BusEvent event) {
      Lifecycle lifecycle = this.bus.lifecycleOwner.getLifecycle();
      if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
         // Every event on the shared stream reaches this observer, so events with other names are
         // dropped here.
         if (kotlin.jvm.internal.Intrinsics.areEqual(event.key, "post_tab_page_change")) {
            Object data = event.data;
            if (data != null && data instanceof RedPointUpdateEntity) {
               RedPointUpdateEntity entity = (RedPointUpdateEntity) data;
               // When enabled, a tab-0 event refreshes only the fragment on tab 0. Any other tab
               // index refreshes category-type-1 fragments if any red point is true.
               if (UserSession.ConfigHolder.isEnabled()) {
                  if (entity.getTabIndex() == 0) {
                     if (PostCategoryFrag.matchesTab(this.fragment, 0)) {
                        Object redPoint;
                        // get(0) autoboxes to Integer, so the map must be keyed by Integer.
                        if (kotlin.jvm.internal.Intrinsics.areEqual((redPoint = entity.getRedPointMap().get(0)), true) && kotlin.jvm.internal.Intrinsics.areEqual(this.fragment.viewModel.getLoadingState().getValue(), true)) {
                           PostCategoryFrag.scrollToTopAndRefresh(this.fragment);
                        }
                     }
                  } else {
                     // Any true value in the red point map counts here, whichever tab it belongs
                     // to. A null loading state never equals true, so it never refreshes.
                     if (this.fragment.getType() == 1 && entity.getRedPointMap().values().contains(true) && kotlin.jvm.internal.Intrinsics.areEqual(this.fragment.viewModel.getLoadingState().getValue(), true)) {
                        PostCategoryFrag.scrollToTopAndRefresh(this.fragment);
                     }

                  }
               } else if (PostCategoryFrag.matchesTab(this.fragment, entity.getTabIndex())) {
                  // With the switch off, a fragment reacts only to the tab index it matches, and
                  // only if that tab's entry in the red point map is true. A missing entry counts
                  // as not true.
                  Object redPoint;
                  if (kotlin.jvm.internal.Intrinsics.areEqual((redPoint = entity.getRedPointMap().get(entity.getTabIndex())), true) && kotlin.jvm.internal.Intrinsics.areEqual(this.fragment.viewModel.getLoadingState().getValue(), true)) {
                     PostCategoryFrag.scrollToTopAndRefresh(this.fragment);
                  }
               }
            }
         }
      }
   }

   /**
    * Sets the bus and the fragment that onChanged reads.
    */
   public PostCategoryTabObserver(Bus bus, String key, PostCategoryFrag fragment) {
      super();
      this.bus = bus;
      this.fragment = fragment;
   }
}
