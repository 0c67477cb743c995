/*
 * Sets fbLoginVisible to true only when the entity is non-null and its entry equals 1; a null
 * entity or any other entry sets it to false.
 */
package app.onboarding

import com.dradalio.app.model.login.FbLoginBtnShowEntity

class FbLoginVisibleLambda(private val viewModel: LoginButtonsViewModel) : (FbLoginBtnShowEntity?) -> Unit {
    override fun invoke(entity: FbLoginBtnShowEntity?) {
        viewModel.fbLoginVisible.value = entity != null && entity.entry == 1
    }
}
