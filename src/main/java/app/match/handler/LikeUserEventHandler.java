/*
 * Bus observer that handles a "like_user" event carrying a String uid. It removes one user with
 * that uid from the LikeMeFrag view model's userList and calls refresh. Events are skipped once
 * the bus's lifecycle owner is DESTROYED. A null list, a non-String value or no match leaves the
 * list untouched and unrefreshed.
 */
package app.match.handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;
import app.viewmodel2.LikeMeViewModel;

import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.match.LikeMeFrag;

import java.util.List;

public final class LikeUserEventHandler implements Observer<BusEvent> {
  public final Bus bus;
  public final LikeMeFrag frag;

  public LikeUserEventHandler(Bus bus, String tag, LikeMeFrag frag) {
    this.bus = bus;
    this.frag = frag;
  }

  @Override
  public void onChanged(BusEvent event) {
    if (bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED
        && kotlin.jvm.internal.Intrinsics.areEqual(event.key, "like_user")) {
      Object value = event.value;
      if (value != null && value instanceof String) {
        String uid = (String) value;
        LikeMeViewModel viewModel = frag.viewModel;
        List<UserInfo> collection = viewModel.userList.getValue();
        if (collection != null) {
          int index = 0;
          int n = -1;
          // Remember the last matching position, then remove it once.
          for (Object obj : collection) {
            int next = index + 1;
            // Negative only after int overflow past Integer.MAX_VALUE elements.
            if (index < 0) {
              throw new ArithmeticException("Index overflow has happened.");
            }
            if (kotlin.jvm.internal.Intrinsics.areEqual(((UserInfo) obj).getUid(), uid)) {
              n = index;
            }
            index = next;
          }
          // For uids [x, y, x] and uid x, n ends at 2, so only the third entry is removed. A value
          // of -1 means no match, so no refresh is made.
          if (n != -1) {
            // Removes by position from the same list instance that getValue() returned.
            collection.remove(n);
            viewModel.userList.refresh();
          }
        }
      }
    }
  }
}
