/*
 * Observes the loaded user and maps it onto the fragment view model's live values. The verify
 * status drives three flags. The anchor flag picks the number format and title, and the vip flag
 * picks the balance text.
 */
package account.me

import app.util.AppUtils
import com.dradalio.app.R
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.UserVerifyStatus

class UserInfoObserver(private val fragment: MeFragment) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?){
        // The live value starts empty; there is nothing to show until a user is loaded.
        userInfo ?: return
        val viewModel = fragment.viewModel
        // True only for the INIT or DENY status. Each of the next two flags is true for exactly
        // one other status.
        viewModel.anchorAllowed.setValue(userInfo.verifyStatus == UserVerifyStatus.INIT.status
                || userInfo.verifyStatus == UserVerifyStatus.DENY.status)
        viewModel.refreshing.setValue(userInfo.verifyStatus == UserVerifyStatus.PASS.status)
        viewModel.loadingState.setValue(userInfo.verifyStatus == UserVerifyStatus.REVIEW.status)
        // Anchors see their point count in the p6 format; all other users see their coin count in
        // the p1 format.
        viewModel.nickname.setValue(if(userInfo.isAnchor) {
            String.format(AppUtils.appContext.getString(R.string.p6), userInfo.point)
        } else {
            String.format(AppUtils.appContext.getString(R.string.p1), userInfo.coin)
        })
        viewModel.title.setValue(if(userInfo.isAnchor) {
            AppUtils.appContext.getString(R.string.p3)
        } else {
            AppUtils.appContext.getString(R.string.p2)
        })
        viewModel.balance.setValue(AppUtils.appContext.getString(
            if (userInfo.vip) R.string.yc else R.string.yb
        ))
    }
}
