/*
 * On click, stores the bound sex as the second selection, then recomputes whether the form is
 * valid.
 */
package app.onboarding

import android.view.View
import com.dradalio.app.model.UserSex

class SexualSelectClickHandler(
    private val owner: GenderFormViewModel,
    private val sex: UserSex
) : (View) -> Unit {

    override fun invoke(p1: View) {
        owner.secondSex.value = sex.sex
        owner.formValid.value = owner.isFormValid()
    }
}
