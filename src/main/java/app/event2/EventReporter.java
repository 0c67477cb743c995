package app.event2;

import app.joint.Logger;

/**
 * Receives events keyed by category, action and label, with a numeric value.
 */
public interface EventReporter extends Logger {

    /** Reports an event identified by {@code category}/{@code action}/{@code label} with {@code value}. */
    void report(String category, String action, String label, long value);
}
