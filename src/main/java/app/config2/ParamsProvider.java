/*
 * Supplies three string-to-string maps: headers, parameters and extra values, each on request.
 */
package app.config2;

import java.util.Map;

public interface ParamsProvider {
    Map<String, String> getHeaders();

    Map<String, String> getParams();

    Map<String, String> getExtras();
}
