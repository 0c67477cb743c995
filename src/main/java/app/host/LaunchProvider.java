package app.host;

/**
 * The ViewHost registered for the launch source, used with the dark theme.
 */
public interface LaunchProvider extends ViewHost {
}
