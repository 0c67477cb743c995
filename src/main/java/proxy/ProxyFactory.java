/*
 * Builds a dynamic proxy for one interface that forwards every call to the given handler, and
 * returns null when there is no handler.
 */
package proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class ProxyFactory {

	public static <T> T createProxy(Class<T> interfaceClass, InvocationHandler handler) {
		if(handler == null) {
			return null;
		}

		// interfaceClass must be an interface visible to ProxyFactory's class loader, otherwise
		// Proxy throws IllegalArgumentException.
		return interfaceClass.cast(Proxy.newProxyInstance(
				ProxyFactory.class.getClassLoader(),
				new Class[] {interfaceClass},
				handler
		));
	}

}
