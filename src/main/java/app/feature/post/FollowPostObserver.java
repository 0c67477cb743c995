/*
 * Reacts to bus events keyed "follow_post" that carry a PostItem by passing that post's uid to the
 * fragment's markFollowed. Events are dropped once the bus's lifecycle owner is destroyed, and
 * also when the key differs or the payload is not a PostItem.
 */
package app.feature.post;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;

import com.dradalio.app.model.main.post.PostItem;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag;

public final class FollowPostObserver implements Observer<BusEvent> {
   public final PostCategoryFrag fragment;
   public final Bus bus;

   @Override
   public void onChanged(BusEvent event) {
      // The lifecycle checked is the one held by the bus, not the fragment's own.
      Lifecycle lifecycle = this.bus.lifecycleOwner.getLifecycle();
      if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
         if (kotlin.jvm.internal.Intrinsics.areEqual(event.key, "follow_post")) {
            Object data = event.data;
            if (data != null && data instanceof PostItem) {
               PostItem item = (PostItem) data;
               PostCategoryFrag owner = this.fragment;
               String uid = item.getUid();
               // A post with no uid is skipped rather than passed on as null.
               if (uid != null) {
                  owner.markFollowed(uid);
               }
            }
         }
      }
   }

   public FollowPostObserver(Bus bus, String key, PostCategoryFrag fragment) {
      super();
      this.bus = bus;
      this.fragment = fragment;
   }
}
