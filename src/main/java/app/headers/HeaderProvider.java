package app.headers;

import java.util.Map;

/** Provides headers for a given string. */
public interface HeaderProvider {
    Map<String, String> getHeaders(String context);
}
