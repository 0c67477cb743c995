package app.state;

/**
 * The StateProvider SharedState starts with.
 */
public final class DefaultStateProvider implements StateProvider {
}
