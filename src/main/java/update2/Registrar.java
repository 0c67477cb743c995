/*
 * Declares registration of a Listener, which itself declares no methods.
 */
package update2;

public interface Registrar {

    public interface Listener {
    }

    void register(Listener listener);
}
