/*
 * Contract for enabling named items and logging named events with map or pair parameters.
 */
package app.joint2;

import java.util.Map;

import kotlin.Pair;

public interface JointService {

    void setEnabled(String name, Boolean b);

    void logEvent(String name, Map<String, String> map, Boolean b);

    void logEventWithParams(String name, Pair<String, String>[] params, Boolean b);
}
