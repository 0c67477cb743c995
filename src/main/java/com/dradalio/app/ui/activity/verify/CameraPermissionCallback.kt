/*
 * Receives the permission result and starts the second verification step only when granted is
 * true.
 */
package com.dradalio.app.ui.activity.verify

class CameraPermissionCallback(val activity: VerifyAccountFirstActivity) : Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) {
        if (granted) VerifyAccountSecondActivityCreator.create().start(activity)
    }

}
