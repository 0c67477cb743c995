/*
 * Routes connection events to a listener object by reflection. Each supported event code maps to a
 * callback code and a name. onEvent finds the listener's public method whose ConnectionEventTag
 * value equals that callback code, caches it, and invokes it on the main dispatcher with the
 * event's arguments. getStateName only reads the same table.
 */
package app.event.dispatch

import android.util.ArrayMap
import annotations.ConnectionEventTag
import app.event.EventDescriber
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ConnectionEventHandler : EventDescriber {

    /**
     * onEvent ignores any event code that has no entry in this map, and getStateName returns null
     * for it.
     */
    private val states = ArrayMap<Int, ConnectionState>()
    private val methodCache = ArrayMap<String, Method>()

    init {
        // 事件码 -> (回调码, 事件名)
        states[4] =  ConnectionState(101, "connection_changed_join_failed")
        states[6] =  ConnectionState(103, "connection_changed_invalid_app_id")
        states[7] =  ConnectionState(105, "connection_changed_invalid_channel_name")
        states[8] =  ConnectionState(104, "connection_changed_invalid_token")
        states[13] =  ConnectionState(102, "connection_changed_client_ip_address_changed")
    }

    override fun onEvent(cls: Any?, eventCode: Int, args: Array<out Any>?) {
        if (!states.containsKey(eventCode)) return
        cls?.let {
            // 生成缓存 key
            val cacheKey = "${it.toString()}:NetConnectionEventState:type${getCode(eventCode)}"
            // 检查缓存中是否已有方法
            val cachedMethod = methodCache[cacheKey]
            // On a miss, every public method is scanned, inherited ones included. If none matches,
            // nothing is cached and the next event scans again.
            if (cachedMethod == null) {
                it.javaClass.methods.forEach { method ->
                    val eventCodeAnnotation = method.getAnnotation(ConnectionEventTag::class.java)
                    if (eventCodeAnnotation?.value == getCode(eventCode)) {
                        // 将找到的方法存入缓存
                        methodCache[cacheKey] = method
                        GlobalScope.launch(Dispatchers.Main) {
                            // When args is null, the method is called with no arguments. The call
                            // runs later on the main thread, so onEvent returns before it happens.
                            method.invoke(it, *(args ?: emptyArray()))
                        }
                        // This returns from onEvent at the first match, so the unspecified order
                        // of getMethods decides between duplicate tags.
                        return
                    }
                }

            }else {
                GlobalScope.launch(Dispatchers.Main) {
                    cachedMethod.invoke(it, *(args ?: emptyArray()))
                }
            }
        }
    }

    override fun getStateName(eventCode: Int): String? {
        return states[eventCode]?.name
    }

    /**
     * Inside onEvent this is never null, because onEvent checks containsKey first.
     */
    private fun getCode(eventCode: Int):Int? = states[eventCode]?.code
    data class ConnectionState(val code: Int, val name: String)
}
