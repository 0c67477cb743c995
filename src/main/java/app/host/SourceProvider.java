package app.host;

/**
 * The ViewHost registered for the install source, used with a base URL.
 */
public interface SourceProvider extends ViewHost {
}
