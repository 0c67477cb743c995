/*
 * Sends network-quality events to a listener by reflection. Each known quality code maps to a
 * callback code and a name. onEvent looks for the listener's public method tagged
 * NetworkQualityEventTag with the fixed value 1011. It caches that method under a key that
 * includes the callback code, then invokes it on the main dispatcher with the state name and the
 * raw event code. Unlike the other handlers, it does not forward the passed args.
 */
package app.event.dispatch

import android.util.ArrayMap
import annotations.NetworkQualityEventTag
import app.event.EventDescriber
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NetworkQualityEventHandler : EventDescriber {

    /**
     * Code 7 has no entry, so onEvent ignores it.
     */
    private val states = ArrayMap<Int, NetworkQualityState>()
    private val methodCache = ArrayMap<String, Method>()

    init {
        // 0: 网络质量未知
        states[0] = NetworkQualityState(1001, "last_quality_unknown")

        // 1: 网络质量极佳
        states[1] = NetworkQualityState(1002, "last_quality_excellent")

        states[2] = NetworkQualityState(1003, "last_quality_good")

        states[3] = NetworkQualityState(1004, "last_quality_poor")

        states[4] = NetworkQualityState(1005, "last_quality_bad")

        states[5] = NetworkQualityState(1006, "last_quality_very_bad")

        states[6] = NetworkQualityState(1007, "last_quality_down")

        // 8: Last quality detecting
        states[8] = NetworkQualityState(1008, "SDK last_quality_detecting")
    }

    override fun onEvent(cls: Any?, eventCode: Int, args: Array<out Any>?) {
        if (!states.containsKey(eventCode)) return
        cls?.let {
            val eventName = getStateName(eventCode)
            // 生成缓存 key
            val cacheKey = "${it.toString()}:LastNetworkQualityEventState:type${states[eventCode]?.code}"
            // 检查缓存中是否已有方法
            val cachedMethod = methodCache[cacheKey]

            if (cachedMethod == null) {
                it.javaClass.methods.forEach { method ->
                    val eventCodeAnnotation =
                        method.getAnnotation(NetworkQualityEventTag::class.java)
                    // The tag value is fixed and not taken from the state, so one tagged method
                    // receives every quality change.
                    if (eventCodeAnnotation?.value == 1011) {
                        // 将找到的方法存入缓存
                        methodCache[cacheKey] = method
                        GlobalScope.launch(Dispatchers.Main) {
                            // The method must accept a String and then an Int. eventName is
                            // non-null here because the event code passed the containsKey check.
                            method.invoke(it, eventName,eventCode)
                        }
                        // This ends onEvent at the first match. If nothing matches, nothing is
                        // cached and later events repeat the scan.
                        return
                    }
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    cachedMethod.invoke(it, eventName,eventCode)
                }
            }
        }
    }

    override fun getStateName(eventCode: Int): String? {
        return states[eventCode]?.name
    }


    data class NetworkQualityState(val code: Int, val name: String)
}
