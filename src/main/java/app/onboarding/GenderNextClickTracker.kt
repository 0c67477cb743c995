/*
 * Reports the gender-form next click, sending the first selection as gender (blank when unset) and
 * a type that depends on whether both selections are equal.
 */
package app.onboarding

import app.upload2.EventReporter
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel

class GenderNextClickTracker(private val owner: GenderFormViewModel) : (EmptyModel) -> Unit {

    override fun invoke(p1: EmptyModel) {
        EventReporter.instance.reportPairs(
            "loggin_gender_sexual_next_click",
            arrayOf(
                "gender" to (owner.firstSex.value ?: ""),
                "type" to if (owner.firstSex.value == owner.secondSex.value) "txl" else "yxl"
            ),
            false
        )
    }
}
