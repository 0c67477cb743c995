/*
 * Applies "download_post_ui_update" events to the matching post in the fragment's PostViewModel.
 * The downloading state and progress text are copied from a PostDownloadUiUpdate. The post is
 * found by the update's post id. Nothing changes after the bus's lifecycle owner is destroyed or
 * when no post matches.
 */
package app.feature.post;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;
import app.frag.BaseVmFragment;
import app.post.publish.PostViewModel;

import com.dradalio.app.model.main.post.PostDownloadUiUpdate;
import com.dradalio.app.model.main.post.PostItem;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag;

public final class PostDownloadObserver implements Observer<BusEvent> {
   public final PostCategoryFrag fragment;
   public final Bus bus;

   @Override
   public void onChanged(BusEvent event) {
      if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && kotlin.jvm.internal.Intrinsics.areEqual(event.key, "download_post_ui_update")) {
         Object data = event.data;
         if (data != null && data instanceof PostDownloadUiUpdate) {
            PostDownloadUiUpdate update = (PostDownloadUiUpdate) data;
            BaseVmFragment owner = this.fragment;
            PostItem item = ((PostViewModel) owner.viewModel).findPostById(update.getPostId());
            if (item != null) {
               Boolean downloading;
               // Each field is optional. A null value leaves the post's current value in place, so
               // an update may carry only the progress or only the downloading flag.
               if ((downloading = update.isDownloading()) != null) {
                  item.setDownloading(downloading);
               }

               String downloadPro;
               // Progress is copied as the String the update carries.
               if ((downloadPro = update.getDownloadPro()) != null) {
                  item.setDownloadPro(downloadPro);
               }
            }
         }
      }
   }

   public PostDownloadObserver(Bus bus, String key, PostCategoryFrag fragment) {
      super();
      this.bus = bus;
      this.fragment = fragment;
   }
}
