package startup

import app.contract.ResultCallback
import app.fitter.model.FitterInfo
import app.log2.AppLogger

/**
 * The app's listener for the activation SDK (SdkConfig.sessionHelper): receives the install
 * attribution each provider dispatches and logs it.
 */
class ActivationCallback : ResultCallback {
    override fun onResult(info: FitterInfo?) {
        info ?: return
        AppLogger.info(
            "ActivationCallback",
            "attribution: channel=${info.title}, sub_channel=${info.subtitle}, who=${info.code}, referrer=${info.iconName}"
        )
    }
}
