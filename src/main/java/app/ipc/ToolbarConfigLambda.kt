/*
 * Turns the cache config on and installs the Lottie loading view factory and the CustomLayoutView
 * factory.
 */
package app.ipc

import app.config5.CacheConfig

object ToolbarConfigLambda : (CacheConfig) -> Unit {
    override fun invoke(cacheConfig: CacheConfig) {
        cacheConfig.enabled = true
        cacheConfig.viewFactory = ContextViewFactory
        cacheConfig.cacheFactory = BarViewFactory
    }
}
