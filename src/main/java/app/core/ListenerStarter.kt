/*
 * Calls onStart on each global listener in turn, iterating over a copied list.
 */
package app.core

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager

/** 通知配置监听器开始 **/
internal object ListenerStarter {
    suspend operator fun invoke() {
        for (listener in ConfigManager.getGlobalListeners().toList()) {
            listener.onStart()
        }
    }
}
