package app.host;

/**
 * The ViewHost registered for the feature flags, used in offline mode.
 */
public interface FeatureFlagProvider extends ViewHost {
}
