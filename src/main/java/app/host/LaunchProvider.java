package app.host;

/**
 * Joint key for the launch attribution, used with the dark theme: ServiceHub looks its default implementation up in JointRegistry.
 */
public interface LaunchProvider extends ViewHost {
}
