/*
 * Accepts a Unit value and does nothing, serving as a no-op callback.
 */
package app.onboarding

class UnitConsumer : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
    }
}
