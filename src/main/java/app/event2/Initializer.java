/*
 * Declares a Logger subtype that adds a single no-argument init operation.
 */
package app.event2;

import app.joint.Logger;

public interface Initializer extends Logger {
    void init();
}
