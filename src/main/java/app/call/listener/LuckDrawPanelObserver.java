/*
 * Opens the turntable game dialog when a lucky-draw panel push arrives during a call. After the
 * destroyed-lifecycle check and the "push_luck_draw_panel" type check, a LuckDrawData payload has
 * its state logged, and the dialog opens only if three conditions hold.
 */
package app.call.listener;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.config.ChatConfig2;
import app.event.BusEvent;
import app.log2.AppLogger;
import app.storage2.UserSession;
import app.webgame.TurntableGameDialog;

import com.dradalio.app.model.alive.LuckDrawData;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.call.CallActivity;
import com.dradalio.app.viewmodel.web.game.TurnTableState;

import kotlin.jvm.internal.Intrinsics;

public final class LuckDrawPanelObserver implements Observer<BusEvent>
{
	public final CallActivity activity;
	public final Bus bus;
	
	public LuckDrawPanelObserver(Bus bus, String type, CallActivity activity) {
		this.bus = bus;
		this.activity = activity;
	}
	
	@Override
	public void onChanged(BusEvent busEvent) {
		if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
			return;
		}

		if (Intrinsics.areEqual(busEvent.type, "push_luck_draw_panel")) {
			Object eventData = busEvent.data;
			if (eventData != null && eventData instanceof LuckDrawData) {
				LuckDrawData data = (LuckDrawData) eventData;
				AppLogger logger = AppLogger.INSTANCE;
				String message = "push luck draw panel, state:" + data.getState();
				logger.backend.logger().i("CallActivity", message);

				// All three must match: the state equals the OPENED state string, the sender is
				// the call's target, and the receiver is the signed-in user. A draw sent by anyone
				// else is logged but ignored.
				if (Intrinsics.areEqual(data.getState(), TurnTableState.State.OPENED.getState())
						&& Intrinsics.areEqual(data.getSenderUid(), this.activity.getTargetId())
						&& Intrinsics.areEqual(UserSession.INSTANCE.getUid(), data.getReceiverUid())) {

					FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
					// The dialog gets the configured lucky-draw URL, the call sid, both uids and
					// the target id. A null pid becomes an empty string.
					TurntableGameDialog.Factory.show(
							fragmentManager,
							ChatConfig2.INSTANCE.getLuckyDrawUrl(),
							this.activity.getSid(),
							data.getSenderUid(),
							data.getReceiverUid(),
							data.getPid() != null ? data.getPid() : "",
							this.activity.getTargetId()
					);
				}
			}
		}
	}
}
