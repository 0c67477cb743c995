package payment

import app.im.UserInfoManager
import app.pay.googleplay.PayViewModel

/**
 * Loads the user's coin balance and phone for the pay page; with requery the user info is fetched
 * again instead of read from the cache. Null user info keeps the previous values.
 */
class PayStateLoader(private val requery: Boolean, private val viewModel: PayViewModel) {
    suspend fun load() {
        val userInfo = UserInfoManager.getUserInfo(requery = requery) ?: return
        viewModel.coin.value = userInfo.coin
        viewModel.phone = userInfo.phone
    }
}
