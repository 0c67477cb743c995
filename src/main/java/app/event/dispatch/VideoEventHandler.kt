/*
 * Dispatches local video events to a listener object by reflection. Event codes 0 to 5 map to
 * callback codes 11 to 16 and to names. onEvent calls, on the main dispatcher, the listener's
 * public method whose EventCodeAnnotation value equals the callback code. Found methods are cached
 * per listener text and callback code, so each listener is scanned once per event kind that has a
 * match.
 */
package app.event.dispatch

import android.util.ArrayMap
import app.event.annotation.EventCodeAnnotation
import app.event.EventDescriber
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoEventHandler : EventDescriber {
    /**
     * onEvent drops codes outside 0 to 5, and getStateName returns null for them.
     */
    private val states = ArrayMap<Int, VideoState>()
    private val methodCache = ArrayMap<String, Method>()
    init {
        // 事件码 -> (回调码, 事件名)
        states[0] = VideoState(11, "local_video_ok")

        states[1] = VideoState(12, "local_video_failure")

        states[2] = VideoState(13, "local_video_device_no_permission")

        states[3] = VideoState(14, "local_video_device_busy")

        states[4] = VideoState(15, "local_video_capture_failure")

        states[5] = VideoState(16, "local_video_encode_failure")
    }

    override fun onEvent(cls: Any?, eventCode: Int, args: Array<out Any>?) {
        if (!states.containsKey(eventCode)) return
        cls?.let {
            // 生成缓存 key
            val cacheKey = it.toString() + ":VideoEventState:type${getCode(eventCode)}"
            // 检查缓存中是否已有方法
            val cachedMethod = methodCache[cacheKey]
            if (cachedMethod == null) {
                // If no method matches, nothing is cached, and the next event of that kind scans
                // again.
                it.javaClass.methods.forEach { method ->
                    val eventCodeAnnotation = method.getAnnotation(EventCodeAnnotation::class.java)
                    if (eventCodeAnnotation?.value == getCode(eventCode)) {
                        // 将找到的方法存入缓存
                        methodCache[cacheKey] = method
                        GlobalScope.launch(Dispatchers.Main) {
                            // The args become the call's parameters, so their count and types must
                            // fit the method. When args is null, the method is called with no
                            // arguments.
                            method.invoke(it, *(args ?: emptyArray()))
                        }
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
        val videoState =  states[eventCode]
        return videoState?.name
    }

    /**
     * This is only reached after the containsKey check, so it is non-null there.
     */
    private fun getCode(eventCode: Int):Int? = states[eventCode]?.code

    data class VideoState(val code: Int, val name: String)
}
