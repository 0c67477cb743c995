/*
 * On a "post_gift_send_success" event carrying a GiftEntity, shows a SvgaGiftItemView over the
 * fragment's activity. The view is built from the gift's materials type and URL. It is shown only
 * while the fragment is visible and is either hosted by AnchorPostActivity or resumed inside
 * MainActivity.
 */
package app.feature.post;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;
import app.gift.dialog.GiftPreViewData;
import app.gift.dialog.SvgaGiftItemView;

import com.dradalio.app.model.gift.GiftEntity;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.post.AnchorPostActivity;
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag;

public final class PostGiftObserver implements Observer<BusEvent> {
   public final PostCategoryFrag fragment;
   public final Bus bus;

   @Override
   public void onChanged(BusEvent event) {
      Lifecycle lifecycle = this.bus.lifecycleOwner.getLifecycle();
      if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
         if (kotlin.jvm.internal.Intrinsics.areEqual(event.key, "post_gift_send_success")) {
            Object data = event.data;
            if (data != null && data instanceof GiftEntity) {
               GiftEntity gift = (GiftEntity) data;
               // && binds tighter than ||, so the RESUMED check applies only to MainActivity.
               // Under AnchorPostActivity, a visible fragment shows the gift in any lifecycle
               // state.
               if (this.fragment.isVisible() && (this.fragment.getActivity() instanceof AnchorPostActivity || this.fragment.getActivity() instanceof MainActivity && this.fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED)) {
                  // getMaterialsType must hold a decimal integer string. Otherwise
                  // Integer.parseInt throws NumberFormatException, which is not caught here.
                  new SvgaGiftItemView(this.fragment.requireActivity(), new GiftPreViewData(Integer.parseInt(gift.getMaterialsType()), gift.getMaterialsUrl(), "gift"), Boolean.FALSE, Boolean.TRUE, false, null).show();
               }
            }
         }
      }
   }

   public PostGiftObserver(Bus bus, String key, PostCategoryFrag fragment) {
      super();
      this.bus = bus;
      this.fragment = fragment;
   }
}
