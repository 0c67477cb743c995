/*
 * Finishes the given CallEndInfoActivity when a START_CALL_NOW_FOR_ONLINE event carrying
 * CallOnlineInfo arrives. Events are ignored once the bus's lifecycle owner is destroyed.
 */
package com.dradalio.app.ui.activity.call

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.dradalio.app.model.call.CallOnlineInfo
import com.dradalio.app.sns.feature.frame.base.bus.Bus
import app.event.BusEvent

class StartCallObserver<T>(
    private val bus: Bus,
    name: String,
    private val callEndInfoActivity: CallEndInfoActivity
): Observer<BusEvent> {

    override fun onChanged(event: BusEvent) {
        if (bus.lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        if (event.name == "START_CALL_NOW_FOR_ONLINE" && event.data is CallOnlineInfo) {
            callEndInfoActivity.finish()
        }
    }
}
