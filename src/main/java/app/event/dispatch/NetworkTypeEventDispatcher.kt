/*
 * Maps network type numbers -1 to 5 onto state codes 11 to 17 and names, and dispatches each known
 * type to the handler method whose NetworkTypeEvent annotation value equals that code. onEvent
 * ignores unknown numbers and null handlers. It reuses a method cached under a key made from the
 * handler's string form and the code, and otherwise finds one by scanning the handler's public
 * methods. The chosen method is invoked with the event's args in a new coroutine on the main
 * dispatcher.
 */
package app.event.dispatch

import android.util.ArrayMap
import annotations.NetworkTypeEvent
import app.event.EventDescriber
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 网络类型事件调度器
 * 
 * 负责调度网络类型相关事件
 */
class NetworkTypeEventDispatcher : EventDescriber {
    private val states = ArrayMap<Int, NetworkTypeState>()
    private val cachedMethods = ArrayMap<String, Method>()
    
    init {
        // 初始化网络类型状态映射
        states[-1] = NetworkTypeState(11, "network_type_unknown")
        states[0] = NetworkTypeState(12, "network_type_disconnected")
        states[1] = NetworkTypeState(13, "network_type_LAN")
        states[2] = NetworkTypeState(14, "network_type_Wifi")
        states[3] = NetworkTypeState(15, "network_type_mobile_2g")
        states[4] = NetworkTypeState(16, "network_type_mobile_3g")
        states[5] = NetworkTypeState(17, "network_type_mobile_4g")
    }
    
    /**
     * 事件分发
     */
    override fun onEvent(eventHandler: Any?, eventName: Int, args: Array<out Any>?) {
        // Numbers outside -1..5 are dropped here, so getStateCode never returns null later in
        // onEvent; e.g. type 2 yields code 14.
        if (!states.containsKey(eventName)) {
            return
        }
        
        val key = "$eventHandler:NetworkEventState:type${getStateCode(eventName)}"
        
        if (eventHandler != null) {
            // 尝试使用缓存的方法
            val method = cachedMethods[key]
            if (method != null) {
                // Null args become an empty array, so the method is then called with no
                // parameters.
                GlobalScope.launch(Dispatchers.Main) {  method.invoke(eventHandler, *(args ?: emptyArray())) }
                return
            }
            
            // 通过反射查找方法
            val methods = eventHandler::class.java.methods
            for (m in methods) {
                val annotation = m.getAnnotation(NetworkTypeEvent::class.java)
                if (annotation != null && annotation.value == getStateCode(eventName)) {
                    cachedMethods[key] = m
                    GlobalScope.launch(Dispatchers.Main) {  m.invoke(eventHandler, *(args ?: emptyArray())) }
                    return
                }
            }
        }
    }
    
    /**
     * 获取状态名称
     */
    override fun getStateName(code: Int): String? {
        return states[code]?.name
    }
    
    /**
     * 获取状态码
     */
    fun getStateCode(code: Int): Int? {
        return states[code]?.code
    }
    
    /**
     * 网络类型状态内部类
     */
    private class NetworkTypeState(var code: Int, var name: String)
}
