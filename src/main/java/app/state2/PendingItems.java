/*
 * Keeps one shared, mutable list of pending dispatchers. The NONE field is always null.
 */
package app.state2;

import java.util.ArrayList;
import java.util.List;

import app.frame.live.Dispatcher;

public final class PendingItems {
    public static final PendingItems NONE = null;
    public static List<Dispatcher> pendingItems = new ArrayList<Dispatcher>();
}
