/*
 * Lets the user take a recharge-package bonus. The binder's callback sends a TAKE request for the
 * current packageId and the tag it receives, and ReceiveBonusHandler handles the successful
 * result.
 */
package app.viewmodel2

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.device.NetworkUtils
import app.flow.LiveDataFactory
import app.frame.live.observe
import app.livedata.BooleanLiveData
import app.livedata.ListLiveData
import app.livedata.StringLiveData
import app.storage2.UserSession
import app.upload2.ActivityStack
import app.util.showToastResFromObject
import app.base.BaseViewModel
import com.dradalio.app.R
import com.dradalio.app.bind.binder.main.RechargePackageGetBonusBinder
import com.dradalio.app.model.main.me.ProfitAndTaken
import com.dradalio.app.net.api.MiscApi
import com.dradalio.lib_basic.ext.bindActivityContext
import com.dradalio.lib_basic.ext.bindErrorMessages
import kotlinx.coroutines.CoroutineStart

class RechargeBonusViewModel : BaseViewModel() {
    /**
     * Anchors get no response, and without a network only a toast is shown. packageId is read when
     * the callback runs, so it is already initialised even though it is declared below this
     * property.
     */
    val bonusBinder = RechargePackageGetBonusBinder { tag: Int ->
        if (!UserSession.instance.isAnchor()) {
            if (!NetworkUtils.isNetworkAvailable(ActivityStack.INSTANCE.topOrMainActivity)) {
                showToastResFromObject(R.string.qm)
            } else {
                val binder = LiveDataFactory.createLiveData(
                    ApiServiceFactory.getService(MiscApi::class.java)
                        .getGoodBallEntry(
                            MiscApi.GoodBallEntryAction.TAKE.getAction(),
                            "google_play",
                            packageId.value,
                            tag.toString()
                        )
                )
                binder.observe(onSuccess = ReceiveBonusHandler(this))
                val it = binder.launch(viewModelScope, CoroutineStart.DEFAULT)
                // The launched request is tied to the top or main activity, and its errors are
                // shown as messages.
                it.bindActivityContext(ActivityStack.INSTANCE.topOrMainActivity)

                it.bindErrorMessages()
            }
        }
    }
    val profitAndTaken = ListLiveData<ProfitAndTaken>()
    val packageId = StringLiveData("")
    val isTaking = BooleanLiveData(false)
}
