/*
 * Reports the basis_top_show event, with false as its second argument, but only when shown is
 * true.
 */
package app.analytics

import app.upload2.EventReporter

object ClearBasisTopShown : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        shown.takeIf {it}?.also {
            EventReporter.instance.report("basis_top_show", false)
        }
    }
}
