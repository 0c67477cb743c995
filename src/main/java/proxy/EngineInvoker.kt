package proxy

import android.os.Handler
import app.log.AppLogger
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Calls an engine interface method on [target], the engine object, through the target's public
 * method of the same name and parameter types. With a [handler] the call is posted to its thread
 * and returns null at once; without one it runs on the calling thread. A target that lacks the
 * method, or a call that throws, is logged and gives null.
 */
class EngineInvoker(private val target: Any, private val handler: Handler?) {

    fun invoke(method: Method, args: Array<out Any?>?): Any? {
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
            AppLogger.exception("EngineInvoker", "${method.name} failed", e.targetException ?: e)
            null
        }
    }
}
