/*
 * Opens the language-select dialog as a fragment under the tag TranslateLanguageSelectDialog, and
 * the chosen code goes to TranslateLanguageChosenLambda. An existing fragment with that tag is
 * removed first unless it is already being removed, so copies do not stack.
 */
package app.call.listener

import androidx.fragment.app.Fragment
import app.page.LanguageSelectDialog
import com.dradalio.app.ui.activity.call.CallActivity

class ShowTranslateDialogLambda(private val activity: CallActivity) : () -> Unit {
    override fun invoke() {
        val fm = activity.supportFragmentManager
        val dialog = LanguageSelectDialog(TranslateLanguageChosenLambda(activity))
        var existing: Fragment? = fm.findFragmentByTag("TranslateLanguageSelectDialog")
        if (existing != null && !existing.isRemoving) {
            val remove = fm.beginTransaction()
            remove.remove(existing)
            // commitAllowingStateLoss lets the transaction run even after the activity state is
            // saved, but the change may be lost if the state is restored.
            remove.commitAllowingStateLoss()
        }

        existing = dialog
        val add = fm.beginTransaction()
        // The fragment gets no parent view, and it is added under the same tag.
        add.add(
            existing,
            "TranslateLanguageSelectDialog"
        )
        add.commitAllowingStateLoss()
    }
}
