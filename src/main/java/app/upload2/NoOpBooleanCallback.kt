/*
 * A (Boolean) -> Unit callback that ignores its value.
 */
package app.upload2

object NoOpBooleanCallback: (Boolean)->Unit { override fun invoke(value:Boolean){} }
