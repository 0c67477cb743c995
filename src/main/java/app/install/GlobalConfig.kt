/*
 * Lazily resolves the required Logger implementation, failing if none is registered.
 */
package app.install

import app.joint.Logger

object GlobalConfig {

    private val lazyGlobalConfig = lazy {
        findJointImpl<Logger>() ?: error("Need impl ${Logger::class.java} interface")
    }

    val globalConfig by lazyGlobalConfig

}
