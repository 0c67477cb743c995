package app.host;

/**
 * Joint key for the attribution used in offline mode: ServiceHub looks its default implementation up in JointRegistry.
 */
public interface FeatureFlagProvider extends ViewHost {
}
