/*
 * Declares a type that can report whether it is compatible with another Compatible.
 */
package media.pipeline.api;

public interface Compatible {
    boolean isCompatibleWith(Compatible compatible);
}
