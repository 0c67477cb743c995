package app.callbacks;

import kotlin.reflect.KDeclarationContainer;

/**
 * Provides access to the underlying java.lang.Class.
 */
public interface ClassContainer extends KDeclarationContainer {
    /**
     * Returns the Java class this container represents.
     */
    Class<?> getJClass();
}
