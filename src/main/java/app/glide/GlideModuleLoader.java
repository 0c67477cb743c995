/*
 * Creates a Glide module from its class name using reflection.
 */
package app.glide;

import app.util.StringFormat;

import java.lang.reflect.InvocationTargetException;

public final class GlideModuleLoader {
    /**
     * A missing class gives IllegalArgumentException. A failing no-argument constructor gives
     * RuntimeException through throwInstantiationError. An object that is not an AppGlideModule
     * also gives RuntimeException.
     */
    public static AppGlideModule instantiateModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module = null;
        try {
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwInstantiationError(clazz, e);
        } catch (IllegalAccessException e) {
            throwInstantiationError(clazz, e);
        } catch (NoSuchMethodException e) {
            throwInstantiationError(clazz, e);
        } catch (InvocationTargetException e) {
            throwInstantiationError(clazz, e);
        }

        if (!(module instanceof AppGlideModule)) {
            throw new RuntimeException(StringFormat.concat("Expected instanceof GlideModule, but found: ", module));
        }

        return (AppGlideModule) module;
    }

    /**
     * Always throws, keeping the cause, so the caller never continues with a null module.
     */
    public static void throwInstantiationError(Class<?> clazz, Exception e) {
        throw new RuntimeException(
                "Unable to instantiate GlideModule implementation for " + clazz, e);
    }

}
