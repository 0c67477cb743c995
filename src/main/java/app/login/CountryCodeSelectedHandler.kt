/*
 * Closes the stored country picker popup, if there is one, once a country code is chosen; the
 * chosen code is not read here.
 */
package app.login

import com.dradalio.app.model.login.CountryCode
import com.dradalio.app.ui.activity.login.CheckPhoneActivity

internal class CountryCodeSelectedHandler(private val activity: CheckPhoneActivity) : (CountryCode) -> Unit {
    override fun invoke(countryCode: CountryCode) {
        activity.pickerPopup?.dismiss()
    }
}
