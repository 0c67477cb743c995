/*
 * Callback that accepts a Boolean result and does nothing with it.
 */
package app.events

object IgnoreBooleanResult : (Boolean) -> Unit {
    override fun invoke(existed: Boolean) {
    }
}
