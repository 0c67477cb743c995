/*
 * Adapts LoginHomeActivity.handleSocialLogin into a no-argument callback that captures one
 * activity and the tapped view.
 */
package com.dradalio.app.ui.activity.login

import android.view.View

class LoginHomeViewAction(val activity: LoginHomeActivity, val view: View) : () -> Unit {
    override fun invoke() {
        LoginHomeActivity.handleSocialLogin(activity, view)
    }
}
