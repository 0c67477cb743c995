package app.headers;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the {@link HeaderProvider} interface that simply returns empty
 * headers for any input.
 */
public class EmptyHeaderProvider implements HeaderProvider {

    @Override
    public Map<String, String> getHeaders(String context) {
        // A new map on each call, so callers may modify it without affecting later calls.
        return new HashMap<>();
    }
}
