package app.socket;

import java.util.HashMap;

/**
 * Supplies a token together with a map of string values.
 */
public interface TokenProvider {
    HashMap<String, String> getHeaders();

    boolean isValid();

    /**
     * TokenChecker treats an empty string here as no token.
     */
    String getToken();
}
