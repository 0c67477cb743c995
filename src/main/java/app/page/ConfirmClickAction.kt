/*
 * On click, runs the page's onConfirm, then closes its sheet.
 */
package app.page

import android.view.View

internal class ConfirmClickAction(val owner: ProgressDialogPage) : Function1<View, Unit> {
    override fun invoke(p1: View) { owner.onConfirm(); owner.dismissSheet() }
}
