package app.startup

import android.content.Context
import app.crypto.ContentCipher
import app.joint.AppContextHolder
import app.util.AppUtils

/**
 * Default AppContextHolder of JointRegistry: the application context that BaseApplication stores
 * in AppUtils.appContext.
 */
class JointImplB : AppContextHolder {
    override fun getContext(): Context =
        checkNotNull(AppUtils.appContext) { "AppUtils.appContext is set in BaseApplication.onCreate" }

    /** No cipher of its own: CipherProvider then uses its AesCipher. */
    override fun getStorage(): ContentCipher? = null
}
