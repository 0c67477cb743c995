/*
 * Writes the given number into both the count field and the countState of the first tab.
 */
package app.events

import app.status.TabManager

object SelectedIndexUpdater : (Int) -> Unit {
    override fun invoke(index: Int) {
        val tabState = TabManager.tabs[0]
        tabState.count = index
        tabState.countState.set(index)
    }
}
