/*
 * Error callback for a user-info fetch. It logs the failure with the uid and resumes the waiting
 * coroutine with null, so callers see a failed fetch as a missing user rather than as an
 * exception.
 */
package app.im

import com.dradalio.app.model.UserInfo
import error.ErrorInfo
import app.log2.AppLogger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Each instance resumes the single continuation it holds, so it must be invoked at most once; a
 * second resume throws IllegalStateException.
 */
class UserInfoFetchError(
    private val uid: String,
    private val continuation: CancellableContinuation<UserInfo?>
) : (ErrorInfo) -> Unit {
    override fun invoke(error: ErrorInfo) {
        "getUserInfoFromNet uid:$uid error:$error".let { msg ->
            AppLogger.error("UserInfoManager", msg)
        }
        continuation.resume(
            null
        )
    }
}
