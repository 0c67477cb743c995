package app.state;

/**
 * Source of the global app state held by SharedState.
 */
public interface StateProvider {
}
