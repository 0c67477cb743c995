/*
 * Holds the phone login screen's state: the selected country, the grouped country list, the typed
 * number, and flags for submit, focus, registration and checking. Binding adapters write into it.
 * The text watcher mirrors typed text and enables submit only for non-empty input. The focus
 * listener publishes focus changes. The country binder replaces the selection when an item is
 * clicked.
 */
package app.onboarding

import android.view.View
import androidx.databinding.adapters.TextViewBindingAdapter
import app.livedata.BooleanLiveData
import app.livedata.ObservableValue
import app.livedata.StringLiveData
import com.dradalio.app.bind.binder.PhoneCouBinder
import com.dradalio.app.model.login.CountryCode
import com.dradalio.app.sns.feature.frame.network.model.NLive
import state.RequestLoadingState
import text2.StringCallbackHolder
import app.base.BaseViewModel

open class LoginPhoneViewModel : BaseViewModel() {

    val requestState = RequestLoadingState()

    /**
     * Defaults to the United States entry with code 1 until another country is picked.
     */
    val selectedCountry = ObservableValue<CountryCode>(CountryCode().apply {
        countryCode = "1"
        initial = "U"
        flag = "US"
        enName = "United States"
    })
    val countries = ObservableValue<List<CountryCode>?>(null)

    var phoneText: String = ""

    var searchText = ""
    val canSubmitPhone = BooleanLiveData()

    val regionCode = StringLiveData()

    val phoneFocused = BooleanLiveData()

    val countryBinder = PhoneCouBinder().apply {
        onItemClick = {
            selectedCountry.value = it
        }
    }

    val eventTrigger = NLive<Unit>(null)
    val registerRequired = BooleanLiveData()
    val checkingPhone = BooleanLiveData()
    val phoneTextWatcher = TextViewBindingAdapter.OnTextChanged { text, _, _, _ ->
        phoneText = text.toString()
        canSubmitPhone.value = text.isNotEmpty()
    }

    val focusChangeListener = StringCallbackHolder({
        _: View, value: Boolean -> phoneFocused.value = value
    }, 1)
}
