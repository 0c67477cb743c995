/*
 * Bus observer that, on a "temp_delete_message" event carrying a uid string, removes the first
 * RecoUser with that uid from the view model's home list. The list is searched in order and at
 * most one entry is removed; nothing happens if the list is null or nothing matches.
 */
package app.foryou;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel2.RecommendViewModel;

import com.dradalio.app.model.main.reco.RecoUser;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;

import java.util.Iterator;
import java.util.List;

public final class DeleteMessageSubscriber implements Observer<BusEvent> {
    public final Bus bus;
    public final ForYouFragment presenter;

    public DeleteMessageSubscriber(Bus $receiver, String key, ForYouFragment presenter) {
        this.bus = $receiver;
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(BusEvent busEvent) {
        if (bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(busEvent.key, "temp_delete_message")) {
            Object value = busEvent.value;
            if (value != null && (value instanceof String)) {
                Object obj;
                String uid = (String) value;
                RecommendViewModel viewModel = presenter.viewModel;
                Iterable list = (List) viewModel.getHomeList().getValue();
                if (list != null) {
                    Iterator it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it.next();
                        // Items that are not RecoUser are skipped, so other kinds of entries in
                        // the list never match.
                        if (obj instanceof RecoUser && Intrinsics.areEqual(((RecoUser) obj).getUid(), uid)) {
                            break;
                        }
                    }

                    if (obj != null) {
                        List homeList = (List) viewModel.getHomeList().getValue();

                        // The list held by getHomeList is changed in place; no new value is set on
                        // it here.
                        homeList.remove(obj);
                    }
                }
            }
        }
    }
}
