/*
 * Adapts LoginHomeActivity.startPhoneLogin into a no-argument callback bound to one activity.
 */
package com.dradalio.app.ui.activity.login

class LoginHomeAction(val activity: LoginHomeActivity) : () -> Unit {
    override fun invoke() {
        LoginHomeActivity.startPhoneLogin(activity)
    }
}
