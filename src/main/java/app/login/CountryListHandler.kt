/*
 * Hides the keyboard, then shows a new country code popup anchored to the area code view and keeps
 * it in pickerPopup, where CountryCodeSelectedHandler dismisses it. The countries argument is not
 * read; the popup gets the view model.
 */
package app.login

import com.dradalio.app.model.login.CountryCode
import com.dradalio.app.ui.activity.login.CheckPhoneActivity
import app.captcha.CountryCodePopup
import app.ui.window.KeyboardUtils

internal class CountryListHandler(private val activity: CheckPhoneActivity) : (List<CountryCode>?) -> Unit {
    override fun invoke(countries: List<CountryCode>?) {
        KeyboardUtils.hideKeyboard(activity.areaCodeView, true)
        activity.pickerPopup = CountryCodePopup(activity, activity.viewModel).also { showing ->
            showing.show(activity.areaCodeView)
        }
    }
}
