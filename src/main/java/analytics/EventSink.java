/*
 * Contract for reporting a named event with string key-value parameters.
 */
package analytics;

import java.util.HashMap;

public interface EventSink {
    void report(String eventName, HashMap<String, String> params);
}
