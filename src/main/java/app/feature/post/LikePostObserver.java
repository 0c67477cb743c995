/*
 * Toggles the like state and like count of a post held by the fragment's PostViewModel when a
 * "like_operate_post" event names it. The incoming PostItem only supplies the post id. The change
 * is made on the matching item found in the view model, and nothing happens if no post matches or
 * the lifecycle owner is destroyed.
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

public final class LikePostObserver implements Observer<BusEvent> {
   public final PostCategoryFrag fragment;
   public final Bus bus;

   @Override
   public void onChanged(BusEvent event) {
      Lifecycle lifecycle = this.bus.lifecycleOwner.getLifecycle();
      if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
         if (kotlin.jvm.internal.Intrinsics.areEqual(event.key, "like_operate_post")) {
            Object data = event.data;
            if (data != null && data instanceof PostItem) {
               PostItem item = (PostItem) data;
               BaseVmFragment owner = this.fragment;
               PostViewModel viewModel = (PostViewModel) owner.viewModel;
               PostItem found = viewModel.findPostById(item.getPostId());
               if (found != null) {
                  // The count moves against the current flag before the flag flips: liked with 3
                  // becomes unliked with 2, and unliked with 3 becomes liked with 4.
                  if (found.isLike()) {
                     found.setLikeNumBind(found.getLikeNumBind() - 1);
                  } else {
                     found.setLikeNumBind(found.getLikeNumBind() + 1);
                  }

                  // Unliking a post whose count is already 0 leaves 0 instead of -1.
                  if (found.getLikeNumBind() < 0) {
                     found.setLikeNumBind(0);
                  }

                  found.setLike(!found.isLike());
               }
            }
         }
      }
   }

   public LikePostObserver(Bus bus, String key, PostCategoryFrag fragment) {
      super();
      this.bus = bus;
      this.fragment = fragment;
   }
}
