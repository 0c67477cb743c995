package app.callbacks;

import app.reflect.DeclarationContainer;

/**
 * Provides access to the underlying java.lang.Class.
 */
public interface ClassContainer extends DeclarationContainer {
    /**
     * Returns the Java class this container represents.
     */
    Class<?> getJClass();
}
