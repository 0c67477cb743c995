/*
 * Adapts StringCallbackHolder to a function type by forwarding both arguments to its callback.
 */
package app.functions

import text2.StringCallbackHolder

internal class ActionLambda(private val holder: StringCallbackHolder) : (String, Boolean) -> Unit {
    override fun invoke(result: String, success: Boolean) {
        holder.callback(result, success)
    }
}
