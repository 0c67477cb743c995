/*
 * Registrar that stores the most recently registered listener in a public field.
 */
package update;

import update2.Registrar;

public final class UpdateCallbackHolder implements Registrar {
    public Registrar.Listener listener;

    /**
     * The flags argument is ignored.
     */
    public UpdateCallbackHolder(int flags) {}

    @Override
    public void register(Registrar.Listener listener) {
        // A later registration replaces the previous listener.
        this.listener = listener;
    }
}
