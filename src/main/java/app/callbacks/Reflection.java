/*
 * Chooses a ReflectionFactory once, at class load. It prefers the full Kotlin reflection
 * implementation, found by name, and otherwise falls back to a plain ReflectionFactory. It also
 * builds KClass references for Java classes.
 */
package app.callbacks;

import java.util.Objects;

import kotlin.reflect.KClass;

public class Reflection {

    public static final ReflectionFactory REFLECTION_FACTORY;

    public static final KClass[] EMPTY_KCLASS_ARRAY = new KClass[0];

    static {
        ReflectionFactory reflFactory = null;
        try {
            // Only the four caught failures fall back. Anything else thrown while loading or
            // constructing that class escapes the static initializer.
            reflFactory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException e) {
            // ReflectionFactoryImpl is not a ReflectionFactory
        } catch (ClassNotFoundException e) {
            // ReflectionFactoryImpl not found
        } catch (InstantiationException e) {
            // ReflectionFactoryImpl cannot be instantiated
        } catch (IllegalAccessException e) {
            // ReflectionFactoryImpl cannot be instantiated
        }
        REFLECTION_FACTORY = reflFactory != null ? reflFactory : new ReflectionFactory();
    }

    public static KClass createKotlinClass(Class jClass) {
        Objects.requireNonNull(REFLECTION_FACTORY);
        return new ClassReference(jClass);
    }

}
