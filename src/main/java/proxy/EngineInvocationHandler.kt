package proxy

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * The handler behind the call page's engine proxy: Object's own methods answer for the proxy,
 * every engine method goes to the [invoker].
 */
class EngineInvocationHandler(private val invoker: EngineInvoker) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        return when (method.name) {
            "equals" -> proxy === args?.getOrNull(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "EngineProxy@" + Integer.toHexString(System.identityHashCode(proxy))
            else -> invoker.invoke(method, args)
        }
    }
}
