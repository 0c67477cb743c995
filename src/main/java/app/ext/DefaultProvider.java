/*
 * Empty final implementation of SinglePinRenderer that adds no members of its own.
 */
package app.ext;

public final class DefaultProvider implements SinglePinRenderer {}
