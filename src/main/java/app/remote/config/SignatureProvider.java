package app.remote.config;

/**
 * Gives the signature of the local config state; ConfigManager asks for a full fetch whenever it
 * differs from the one stored after the last successful fetch.
 */
public interface SignatureProvider {
    String getSignature();
}
