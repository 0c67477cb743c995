/*
 * Handles a "post_sort_select_done" event carrying a PostSortSelectResult by handing the fragment
 * to the static scrollToTopAndRefresh. A main-tab result does so only when matchesTab accepts the
 * fragment for the result's tab index. Any other result does so only when the fragment's type is
 * 4. Events are ignored once the bus's lifecycle owner is destroyed.
 */
package app.feature.post;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;
import app.postsort.PostSortPopup;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag;

public final class PostSortObserver implements Observer<BusEvent> {
   public final PostCategoryFrag fragment;
   public final Bus bus;

   @Override
   public void onChanged(BusEvent event) {
      Lifecycle lifecycle = this.bus.lifecycleOwner.getLifecycle();
      if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
         if (kotlin.jvm.internal.Intrinsics.areEqual(event.key, "post_sort_select_done")) {
            Object data = event.data;
            if (data != null && data instanceof PostSortPopup.PostSortSelectResult) {
               PostSortPopup.PostSortSelectResult result = (PostSortPopup.PostSortSelectResult) data;
               if (result.isMainTab()) {
                  if (PostCategoryFrag.matchesTab(this.fragment, result.getTabIndex())) {
                     PostCategoryFrag.scrollToTopAndRefresh(this.fragment);
                  }
               } else if (this.fragment.getType() == 4) {
                  PostCategoryFrag.scrollToTopAndRefresh(this.fragment);
               }
            }
         }
      }
   }

   public PostSortObserver(Bus bus, String key, PostCategoryFrag fragment) {
      super();
      this.bus = bus;
      this.fragment = fragment;
   }
}
