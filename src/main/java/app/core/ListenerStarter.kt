package app.core

import ai.q_2
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager

/** 通知配置监听器开始 **/
internal object ListenerStarter {
    suspend operator fun invoke() {
        // A listener that throws stops onStart for those after it.
        for (listener in q_2.h0(ConfigManager.getGlobalListeners())) {
            listener.onStart()
        }
    }
}
