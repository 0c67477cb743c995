package app.net.coroutines

import retrofit2.Call

/**
 * Cancels [call] when invoked; the cause passed in is ignored.
 */
class CallCancelOnFailure(val call: Call<*>) : (Throwable?) -> Unit {
    /**
     * Cancels whether or not a cause is given, including null.
     */
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
