package proxy

import android.content.Context
import android.os.Handler
import app.log2.AppLogger
import app.rtc.AgoraVideoEngine
import app.rtc.EngineConfig
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Calls an engine interface method on [target], the engine object, through the target's public
 * method of the same name and parameter types. With a [handler] the call is posted to its thread
 * and returns null at once; without one it runs on the calling thread. A target that lacks the
 * method, or a call that throws, is logged and gives null. The calls that the Agora video engine
 * serves under other names (set up, join, microphone, hang-up, release) are passed on to those.
 */
class EngineInvoker(private val target: Any, private val handler: Handler?) {

    fun invoke(method: Method, args: Array<out Any?>?): Any? {
        val engine = target as? AgoraVideoEngine
        if (engine != null && method.name in AGORA_FORMS) {
            if (handler != null) {
                handler.post { agora(engine, method.name, args) }
            } else {
                agora(engine, method.name, args)
            }
            return null
        }
        val targetMethod = try {
            target.javaClass.getMethod(method.name, *method.parameterTypes)
        } catch (e: NoSuchMethodException) {
            AppLogger.warn("EngineInvoker", "${target.javaClass.simpleName} has no ${method.name}")
            return null
        }
        if (handler != null) {
            handler.post { call(targetMethod, args) }
            return null
        }
        return call(targetMethod, args)
    }

    private fun call(method: Method, args: Array<out Any?>?): Any? {
        return try {
            method.invoke(target, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            AppLogger.logThrowable("EngineInvoker", "${method.name} failed", e.targetException ?: e)
            null
        }
    }

    private fun agora(engine: AgoraVideoEngine, name: String, args: Array<out Any?>?) {
        when (name) {
            "init" -> engine.setContext(args!![0] as Context, args[1])
            "setConfig" -> engine.setEngineConfig(args!![0] as EngineConfig)
            "joinChannel" -> {
                engine.initEngine()
                engine.joinChannel(null)
            }
            "enableLocalAudio" -> engine.muteLocalAudio(args!![0] != true)
            "onHangUp" -> engine.stopAllEffects()
            "destroy" -> engine.release()
        }
    }

    private companion object {
        val AGORA_FORMS = setOf("init", "setConfig", "joinChannel", "enableLocalAudio", "onHangUp", "destroy")
    }
}
