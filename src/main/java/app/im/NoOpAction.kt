/*
 * Function object that takes no arguments and does nothing when invoked.
 */
package app.im

object NoOpAction : () -> Unit {
    override fun invoke() {
    }

}
