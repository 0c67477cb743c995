package app.call.listener

import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.Fragment
import app.page.LanguageSelectDialog
import com.dradalio.app.ui.activity.call.CallActivity

class ShowTranslateDialogLambda(private val activity: CallActivity) : () -> Unit {
    /**
     * At most one dialog should live under this tag.
     */
    override fun invoke() {
        val fm = activity.supportFragmentManager
        val dialog = LanguageSelectDialog(TranslateLanguageChosenLambda(activity))
        var existing: Fragment? = fm.findFragmentByTag("TranslateLanguageSelectDialog")
        // An existing fragment is handled only if it is not already being removed.
        if (existing != null && !existing.isRemoving) {
            val remove = BackStackRecord(fm)
            remove.j(existing)
            remove.e()
        }

        existing = dialog
        val add = BackStackRecord(fm)
        // Container id 0 gives the fragment no parent view, and it is added under the same tag.
        add.doAddOp(
            0,
            existing,
            "TranslateLanguageSelectDialog",
            1
        )
        add.e()
    }
}
