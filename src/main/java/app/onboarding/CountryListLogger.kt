/*
 * Combines two optional country lists by logging both at warning level and returning the second,
 * so the first is discarded.
 */
package app.onboarding

import app.log2.AppLogger
import com.dradalio.app.model.login.CountryCode

class CountryListLogger : (List<CountryCode>?, List<CountryCode>?) -> List<CountryCode>? {

    override fun invoke(p1: List<CountryCode>?, p2: List<CountryCode>?): List<CountryCode>? {
        AppLogger.backend.logger()
            .w("LoginPhoneViewModel", "$p1, $p2")
        return p2
    }
}
