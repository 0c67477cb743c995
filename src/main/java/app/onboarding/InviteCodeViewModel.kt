/*
 * Holds the invite-code screen's state: the text watcher turns each edit into inputCode and a
 * validity flag, and the focus listener copies the field's focus into isInputFocused. Request
 * outcomes land in the NLive holders.
 */
package app.onboarding

import android.view.View
import androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged
import com.dradalio.app.model.UserInfo
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import app.net.PublishApi
import app.base.BaseViewModel
import app.livedata.BooleanLiveData
import text2.StringCallbackHolder

class InviteCodeViewModel : BaseViewModel() {

    val sendCodeResult = NLive<EmptyModel>(null)
    val verifyResult = NLive<EmptyModel>(null)
    val userInfo = NLive<UserInfo>(null)

    var inputCode: String = ""
    @JvmField val isCodeValid = BooleanLiveData()
    val isInputFocused = BooleanLiveData()

    /**
     * Built on first access, so no API object exists until a request is made.
     */
    val helper by lazy { PublishApi() }

    val textWatcher = OnTextChanged { s, _, _, _ ->
        inputCode = s.toString().trim()
        // For example, " ab12c " trims to "ab12c" (5 characters) and is valid, while an
        // 8-character code is not.
        isCodeValid.value = inputCode.length in 5..7
    }

    val keyboardListener = StringCallbackHolder({ _: View, focus: Boolean ->
        isInputFocused.value = focus
    }, 1)
}
