package app.state;

/**
 * Holder for global app state.
 */
public final class SharedState {

    /**
     * Plain mutable statics; provider starts as a DefaultStateProvider and can be reassigned.
     */
    public static boolean initialized = false;
    public static boolean sdkDebug = false;
    public static StateProvider provider = new DefaultStateProvider();
}
