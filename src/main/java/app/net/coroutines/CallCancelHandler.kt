package app.net.coroutines

import retrofit2.Call

/**
 * Cancels [call] when invoked; the cause passed in is ignored.
 */
class CallCancelHandler(val call: Call<*>) : (Throwable?) -> Unit {
    /**
     * Runs for any cause, including null, so completion also cancels.
     */
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
