/*
 * Bus observer that handles a "temp_delete_message" event carrying a String uid. It removes the
 * first user with that uid from the LikeMeFrag view model's userList and calls refresh. Events are
 * ignored once the bus's lifecycle owner is DESTROYED, and nothing is refreshed when the list is
 * null or has no match.
 */
package app.match.handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;
import app.livedata.ListLiveData;
import app.viewmodel2.LikeMeViewModel;

import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.match.LikeMeFrag;

import java.util.List;

public final class LikeMeTempDeleteHandler implements Observer<BusEvent> {
  public final Bus bus;
  public final LikeMeFrag frag;

  public LikeMeTempDeleteHandler(Bus bus, String tag, LikeMeFrag frag) {
    this.bus = bus;
    this.frag = frag;
  }

  @Override
  public void onChanged(BusEvent event) {
    if (bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED
        && kotlin.jvm.internal.Intrinsics.areEqual(event.key, "temp_delete_message")) {
      Object value = event.value;
      if (value != null && value instanceof String) {
        String uid = (String) value;
        LikeMeViewModel viewModel = frag.viewModel;
        Iterable collection = (List<UserInfo>) viewModel.userList.getValue();
        if (collection != null) {
          int index = 0;
          for (Object obj : collection) {
            int next = index + 1;
            // index turns negative only after int overflow, more than Integer.MAX_VALUE elements
            // in.
            if (index < 0) {
              throw new ArithmeticException("Index overflow has happened.");
            }
            if (kotlin.jvm.internal.Intrinsics.areEqual(((UserInfo) obj).getUid(), uid)) {
              ListLiveData userList = viewModel.userList;
              // For users [a, b, c] where b matches, index is 1 and remove(1) leaves [a, c]. The
              // return stops at the first match, so later duplicates stay.
              List list = (List) userList.getValue();
              if (list != null) {
                list.remove(index);
              }
              userList.refresh();
              return;
            }
            index = next;
          }
        }
      }
    }
  }
}
