/*
 * Applies "im_tick" bus events to the session and the chat screen. The tick's coin and point
 * values are written into the session config holder, and its hot value is posted to the chat view
 * model's hotScore.
 */
package app.analytics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.model.alive.ImTick;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.im.ChatFragment;

import app.event.BusEvent;
import app.storage2.UserSession;

import kotlin.jvm.internal.Intrinsics;

public final class ImTickListener<T> implements Observer<BusEvent> {
    public final Bus bus;
    public final ChatFragment fragment;

    public ImTickListener(Bus bus, String str, ChatFragment chatFragment) {
        this.bus = bus;
        this.fragment = chatFragment;
    }

    @Override
    public final void onChanged(BusEvent event) {
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(event.name, "im_tick")) {
            Object obj = event.data;
            if (obj != null && (obj instanceof ImTick)) {
                ImTick imTick = (ImTick) obj;
                // Two separate update calls each pass a single non-null argument: coin in the
                // seventh slot, then point in the eighth.
                UserSession.configHolder.update(null, null, null, null, null, null, imTick.getCoin(), null, null, null, null);
                UserSession.configHolder.update(null, null, null, null, null, null, null, imTick.getPoint(), null, null, null);
                String hot = imTick.getHot();
                // When hot is missing, handling ends with coin and point already stored.
                if (hot == null) {
                    return;
                }
                // postValue hands the value to the main thread, so observers may see it only after
                // this call returns.
                this.fragment.viewModel.hotScore.postValue(hot);
            }
        }
    }
}
