/*
 * Maps remote audio event numbers 0 to 4 onto state codes 28 to 32 and names, and routes each
 * known event to the handler method whose AltEventCodeAnnotation value equals that code. onEvent
 * builds a per-handler cache key and reuses a method found earlier under that key. Otherwise it
 * scans the handler's public methods by reflection and caches the first match. The call runs later
 * in a coroutine on the main dispatcher, so onEvent returns before the handler method does.
 */
package app.event.dispatch

import android.util.ArrayMap
import app.event.annotation.AltEventCodeAnnotation
import app.event.EventDescriber
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 音频状态事件调度器
 * 
 * 负责调度远程音频相关事件，如 REMOTE_AUDIO_STATE_STOPPED 等
 */
class AudioStateEventDispatcher: EventDescriber {
    /**
     * Keyed by incoming event number, this one map drives onEvent's filter, getStateName and
     * getStateCode.
     */
    private val states = ArrayMap<Int, AudioState>()
    /**
     * Keys are the handler's toString() plus the state code, e.g.
     * "<handler>:AudioEventState:type28" for event 0.
     */
    private val cachedMethods = ArrayMap<String, Method>()
    
    init {
        states[0] = AudioState(28, "remote_audio_state_stopped")
        states[1] = AudioState(29, "remote_audio_state_starting")
        states[2] = AudioState(30, "remote_audio_state_decoding")
        states[3] = AudioState(31, "remote_audio_state_frozen")
        states[4] = AudioState(32, "remote_audio_state_failed")
    }
    
    /**
     * 事件分发
     */
    override fun onEvent(eventHandler: Any?, eventName: Int, args: Array<out Any>?) {
        if (!states.containsKey(eventName)) {
            return
        }
        
        val key = "$eventHandler:AudioEventState:type${getStateCode(eventName)}"
        
        eventHandler?.let { handler ->
            // 尝试使用缓存的方法
            val method = cachedMethods[key]
            if (method != null) {
                GlobalScope.launch(Dispatchers.Main) {  method.invoke(handler, *(args ?: emptyArray())) }
                return
            }
            
            // 通过反射查找方法
            val methods = handler::class.java.methods
            for (m in methods) {
                val annotation = m.getAnnotation(AltEventCodeAnnotation::class.java)
                if (annotation != null && annotation.value == getStateCode(eventName)) {
                    cachedMethods[key] = m
                    // With no matching method, nothing is cached or called, so the scan repeats on
                    // the next such event.
                    GlobalScope.launch(Dispatchers.Main) {  m.invoke(handler, *(args ?: emptyArray())) }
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
     * 音频状态内部类
     */
    private class AudioState(
        var code: Int,
        var name: String,
    )
}
