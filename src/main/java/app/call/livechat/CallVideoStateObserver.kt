package app.call.livechat

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Recomputes one of the call's two video states when a source changes: [kind] 0 and 1 feed the
 * primary state (peer video ready with the camera switch on), 2 and 3 the secondary one (peer
 * video ready with the switch off). A null source counts as false.
 */
class CallVideoStateObserver(
    private val target: MediatorLiveData<Boolean>,
    private val viewModel: CallViewModel,
    private val kind: Int
) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        val switchOn = viewModel.translateSwitchOn.value == true
        val peerReady = viewModel.peerVideoReady.value == true
        target.value = peerReady && if (kind < 2) switchOn else !switchOn
    }
}
