/*
 * Bus observer that handles a "temp_delete_message" event carrying a String uid. It finds the
 * first user with that uid in the MatchFrag view model's users list, removes it by object and
 * calls refresh. Events are ignored once the bus's lifecycle owner is DESTROYED.
 */
package app.match.handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;
import app.livedata.ListLiveData;
import app.viewmodel2.MatchViewModel;

import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.match.MatchFrag;

import java.util.Iterator;
import java.util.List;

public final class MatchTempDeleteHandler implements Observer<BusEvent> {
  public final Bus bus;
  public final MatchFrag frag;

  public MatchTempDeleteHandler(Bus bus, String tag, MatchFrag frag) {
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
        MatchViewModel viewModel = frag.viewModel;
        Iterable collection = (List<UserInfo>) viewModel.users.getValue();
        if (collection != null) {
          Iterator iterator = collection.iterator();
          Object object;
          // Scans until the first uid match. object stays null when the iterator runs out, which
          // means there was no match.
          while (true) {
            if (!iterator.hasNext()) {
              object = null;
              break;
            }
            object = iterator.next();
            if (kotlin.jvm.internal.Intrinsics.areEqual(((UserInfo) object).getUid(), uid)) {
              break;
            }
          }
          UserInfo info = (UserInfo) object;
          if (info == null) {
            // When there is no match, the method returns before any removal or refresh.
            return;
          }
          ListLiveData listLiveData = viewModel.users;
          List list = (List) listLiveData.getValue();
          if (list != null) {
            // remove(Object) drops the first element equal to info under UserInfo.equals, rather
            // than removing by index.
            list.remove(info);
          }
          // The refresh runs even when getValue() returned null on this second read.
          listLiveData.refresh();
        }
      }
    }
  }
}
