/*
 * Wraps a Class as a Kotlin declaration container whose identity is the wrapped class. Equality
 * and hashing follow jClass, and toString marks that full Kotlin reflection is absent.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Declaration container backed by a java.lang.Class.
 */
public final class ClassReferenceImpl implements ClassContainer {

    public final Class<?> jClass;

    public ClassReferenceImpl(Class<?> jClass, String simpleName) {
        this.jClass = jClass;
    }

    @Override
    public Class<?> getJClass() {
        return jClass;
    }

    @Override
    public boolean equals(Object other) {
        // Uses the null-safe Intrinsics.areEqual. Another ClassContainer implementation never
        // equals this one, even for the same class.
        return (other instanceof ClassReferenceImpl) && Intrinsics.areEqual(jClass, ((ClassReferenceImpl) other).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
