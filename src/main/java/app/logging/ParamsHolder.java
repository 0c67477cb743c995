/*
 * Holds a mutable string-to-string map that keeps entries in insertion order.
 */
package app.logging;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ParamsHolder {
    public final Map<String, String> params = new LinkedHashMap<>();
}
