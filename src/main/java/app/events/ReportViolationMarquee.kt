/*
 * Posts the given list on the module event bus as init_violation_marqueeview, stamped with the
 * current time in milliseconds.
 */
package app.events

import app.bus.ModuleMarkerB
import app.event.BusEvent

object ReportViolationMarquee : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        ModuleMarkerB.eventBus.post(BusEvent("init_violation_marqueeview", list, System.currentTimeMillis()))
    }
}
