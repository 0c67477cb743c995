package app.socket;

/**
 * Checks that a [TokenProvider] carries a usable token.
 */
public final class TokenChecker {
    /**
     * A null token throws NullPointerException; an empty token counts as no token.
     */
    public static boolean hasToken(TokenProvider provider) {
        return provider.getToken().length() > 0;
    }
}
