/*
 * Collects event params in insertion order for EventReporter.reportBuilder.
 */
package app.upload2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ParamsBuilder {
    public final Map<String, String> params = new LinkedHashMap<>();
}
