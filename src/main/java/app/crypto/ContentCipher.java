package app.crypto;

/**
 * Two-way string transform used for stored content.
 */
public interface ContentCipher {
    public abstract String encrypt(String content);

    public abstract String decrypt(String content);
}
