/*
 * Starts the InviteFriendsActivityCreator screen from the application context; RouterUtil's invite
 * route passes it through runIfVerified.
 */
package app.upload2

import app.util.AppUtils
import com.dradalio.app.ui.activity.main.me.InviteFriendsActivityCreator

internal object InviteFriendsAction : () -> Unit {
    override fun invoke() {
        InviteFriendsActivityCreator.create().start(AppUtils.appContext)
    }
}
