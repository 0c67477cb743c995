package app.host;

/**
 * Joint key for the attribution of the configured source: ServiceHub looks its default implementation up in JointRegistry.
 */
public interface SourceProvider extends ViewHost {
}
