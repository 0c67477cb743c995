package app.startup

import android.content.Context
import app.crypto.AesCipher
import app.crypto.ContentCipher
import app.joint.AppContextHolder
import app.util.AppUtils

/**
 * The registry's AppContextHolder: the application context and the request cipher.
 */
class JointImplB : AppContextHolder {
    override fun getContext(): Context = AppUtils.appContext!!

    override fun getStorage(): ContentCipher = AesCipher()
}
