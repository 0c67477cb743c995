/*
 * A function that takes a ScreenFitConfig and does nothing when invoked.
 */
package app.base

import app.config5.ScreenFitConfig

object IgnoreEventAction : Function1<ScreenFitConfig, Unit> {
    override fun invoke(obj: ScreenFitConfig) {
    }
}
