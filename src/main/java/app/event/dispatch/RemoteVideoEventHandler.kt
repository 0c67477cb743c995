/*
 * Maps an engine remote-video state id to its callback code and calls the first public handler
 * method whose EventCodeAnnotation value equals that code. The call runs on the main thread, and
 * each method found is cached per handler and code.
 */
package app.event.dispatch

import android.util.ArrayMap
import app.event.annotation.EventCodeAnnotation
import app.event.EventDescriber
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Remote video state events: the engine's state ids 0-4 map to callback codes 23-27, which the
 * call page's EventCodeAnnotation handlers take (23 stopped, 24 starting).
 */
class RemoteVideoEventHandler : EventDescriber {
    private val states = ArrayMap<Int, RemoteVideoState>()
    private val methodCache = ArrayMap<String, Method>()

    init {
        states[0] = RemoteVideoState(23, "remote_video_state_stopped")
        states[1] = RemoteVideoState(24, "remote_video_state_starting")
        states[2] = RemoteVideoState(25, "remote_video_state_decoding")
        states[3] = RemoteVideoState(26, "remote_video_state_frozen")
        states[4] = RemoteVideoState(27, "remote_video_state_failed")
    }

    override fun onEvent(eventHandler: Any?, eventName: Int, args: Array<out Any>?) {
        if (!states.containsKey(eventName)) return
        val handler = eventHandler ?: return
        val code = states[eventName]?.code
        // For state id 1 the key is the handler's string form plus :RemoteVideoEventState:type24.
        // A search that finds no annotated method is not cached, so it runs again on the next
        // event.
        val cacheKey = "$handler:RemoteVideoEventState:type$code"
        val method = methodCache[cacheKey]
            ?: handler.javaClass.methods.firstOrNull { it.getAnnotation(EventCodeAnnotation::class.java)?.value == code }
                ?.also { methodCache[cacheKey] = it }
            ?: return
        GlobalScope.launch(Dispatchers.Main) {
            // Null args call the method with no arguments.
            method.invoke(handler, *(args ?: emptyArray()))
        }
    }

    /**
     * Takes a state id, not a callback code: getStateName(1) gives remote_video_state_starting,
     * while getStateName(24) gives null.
     */
    override fun getStateName(code: Int): String? = states[code]?.name

    private class RemoteVideoState(val code: Int, val name: String)
}
