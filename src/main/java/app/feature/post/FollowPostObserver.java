package app.feature.post;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.w_2;

import app.event.BusEvent;

import com.dradalio.app.model.main.post.PostItem;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag;

public final class FollowPostObserver<T> implements w_2 {
   public final PostCategoryFrag fragment;
   public final Bus bus;

   @Override
   public void d(Object value) {
      BusEvent event = (BusEvent) value;
      Lifecycle lifecycle = this.bus.lifecycleOwner.getLifecycle();
      if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
         // Takes the uid from a PostItem and routes it to the same onUserFollowed handler that
         // FollowUserObserver uses with a bare uid.
         if (sg.g_2.c(event.key, "follow_post")) {
            Object data = event.data;
            if (data != null && data instanceof PostItem) {
               PostItem item = (PostItem) data;
               PostCategoryFrag owner = this.fragment;
               String uid = item.getUid();
               // Posts with no uid are ignored.
               if (uid != null) {
                  owner.onUserFollowed(uid);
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
