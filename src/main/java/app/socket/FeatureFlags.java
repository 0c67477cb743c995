package app.socket;

/**
 * Global switch, on by default.
 */
public final class FeatureFlags {
    /**
     * Starts true; any class can change it at runtime.
     */
    public static boolean enabled = true;
}
