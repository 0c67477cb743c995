/*
 * Shows a fixed string resource as a toast for any error, resolved through the app context; the
 * error itself is ignored.
 */
package app.onboarding

import app.util.AppUtils
import app.util.showToastFromObject
import com.dradalio.app.R
import error.ErrorInfo

class ShowMessageOnError(private val owner: UserProfileViewModel) : (ErrorInfo) -> Unit {

    override fun invoke(p1: ErrorInfo) {
        owner.showToastFromObject(
            AppUtils.appContext.getString(R.string.f4)
        )
    }
}
