/*
 * Unlocks a post in the fragment's PostViewModel once a "pay_post" event carries it, by looking
 * the post up by id and clearing its lock flag. Events are ignored after the bus's lifecycle owner
 * is destroyed, when the payload is not a PostItem, or when no post with that id is held.
 */
package app.feature.post;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;
import app.frag.BaseVmFragment;
import app.post.publish.PostViewModel;

import com.dradalio.app.model.main.post.PostItem;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag;

public final class PayPostObserver implements Observer<BusEvent> {
   public final PostCategoryFrag fragment;
   public final Bus bus;

   @Override
   public void onChanged(BusEvent value) {
      BusEvent event = (BusEvent) value;
      Lifecycle lifecycle = this.bus.lifecycleOwner.getLifecycle();
      if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
         if (kotlin.jvm.internal.Intrinsics.areEqual(event.key, "pay_post")) {
            Object data = event.data;
            if (data != null && data instanceof PostItem) {
               PostItem item = (PostItem) data;
               BaseVmFragment owner = this.fragment;
               // Only the payload's id is used; the lock is cleared on the instance held by the
               // view model, not on the event payload.
               PostItem found = ((PostViewModel) owner.viewModel).findPostById(item.getPostId());
               if (found != null) {
                  found.setLock(false);
               }
            }
         }
      }
   }

   public PayPostObserver(Bus bus, String key, PostCategoryFrag fragment) {
      super();
      this.bus = bus;
      this.fragment = fragment;
   }
}
