/*
 * Removes a post from the fragment's PostViewModel when a "remove_post" event carries it. The post
 * is matched by id, and the posts LiveData is then set again with the shortened list.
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

import java.util.List;

public final class RemovePostObserver implements Observer<BusEvent> {
   public final PostCategoryFrag fragment;
   public final Bus bus;

   @Override
   public void onChanged(BusEvent event) {
      Lifecycle lifecycle = this.bus.lifecycleOwner.getLifecycle();
      if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
         if (kotlin.jvm.internal.Intrinsics.areEqual(event.key, "remove_post")) {
            Object data = event.data;
            if (data != null && data instanceof PostItem) {
               PostItem item = (PostItem) data;
               BaseVmFragment owner = this.fragment;
               PostViewModel viewModel = (PostViewModel) owner.viewModel;
               // The view model's own instance is removed, so removal does not depend on whether
               // PostItem's equals compares ids.
               PostItem found = viewModel.findPostById(item.getPostId());
               if (found != null) {
                  List<PostItem> list = viewModel.posts.getValue();
                  if (list != null) {
                     list.remove(found);
                     // The list is changed in place and then set again, since setValue is what
                     // notifies observers; mutating the list alone emits nothing.
                     viewModel.posts.setValue(list);
                  }
               }
            }
         }
      }
   }

   public RemovePostObserver(Bus bus, String key, PostCategoryFrag fragment) {
      super();
      this.bus = bus;
      this.fragment = fragment;
   }
}
