/*
 * Passes a user id to the fragment's markFollowed when the bus carries "follow_user_success" with
 * that id as a String payload. Nothing happens once the bus's lifecycle owner is destroyed, or for
 * other keys or payload types.
 */
package app.feature.post;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag;

public final class FollowUserObserver implements Observer<BusEvent> {
   public final PostCategoryFrag fragment;
   public final Bus bus;

   @Override
   public void onChanged(BusEvent event) {
      Lifecycle lifecycle = this.bus.lifecycleOwner.getLifecycle();
      if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
         if (kotlin.jvm.internal.Intrinsics.areEqual(event.key, "follow_user_success")) {
            Object data = event.data;
            // The payload here is the uid itself, unlike the "follow_post" event, which carries a
            // whole PostItem.
            if (data != null && data instanceof String) {
               String uid = (String) data;
               PostCategoryFrag owner = this.fragment;
               owner.markFollowed(uid);
            }
         }
      }
   }

   public FollowUserObserver(Bus bus, String key, PostCategoryFrag fragment) {
      super();
      this.bus = bus;
      this.fragment = fragment;
   }
}
