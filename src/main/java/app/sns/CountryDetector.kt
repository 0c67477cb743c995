/*
 * Finds an uppercase country code for the device by trying the SIM, then the mobile network, then
 * the locale, and records in countrySource which step answered. The code is returned to the
 * caller, and countryCode is not written.
 */
package app.sns

import android.content.Context
import android.content.res.Resources
import android.telephony.TelephonyManager
import androidx.core.os.ConfigurationCompat
import java.util.Locale

object CountryDetector {

    var countrySource: Int = 0  // 0=unknown, 1=SIM, 2=Network, 3=Default
    var countryCode: String = ""

    fun detectCountry(context: Context): String {
        // Reset first so that an empty or failed run leaves 0 rather than the value from a
        // previous call.
        countrySource = 0
        var country: String
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // Try SIM country first
            country = telephonyManager.simCountryIso
            if (!country.isBlank()) {
                countrySource = 1
                return country.uppercase(Locale.ROOT)
            }

            // Try network country if SIM country is empty
            country = telephonyManager.networkCountryIso
            if (!country.isBlank()) {
                countrySource = 2
                return country.uppercase(Locale.ROOT)
            }

            country = Locale.getDefault().country
            if (country.isBlank()) {
                // When the process default locale has no country, the first locale of the system
                // configuration is used. A null first locale throws here, and the catch turns that
                // into the empty result.
                country = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0)!!.getCountry()
            }

            if (!country.isBlank()) {
                countrySource = 3
                return country.uppercase(Locale.ROOT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached when every source is blank or a lookup threw; countrySource is still 0 then.
        return ""
    }
}
