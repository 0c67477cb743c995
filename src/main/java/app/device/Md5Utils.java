/*
 * Computes the MD5 digest of a byte array and returns it as lowercase hexadecimal text.
 */
package app.device;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
    public static final String md5Hex(byte[] input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input);
            byte[] hash = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                // Masking with 255 removes sign extension: byte -1 alone would print as
                // "ffffffff", but -1 & 255 prints as "ff".
                String hex = Integer.toHexString(b & 255);
                // A zero is padded before values below 16, so each byte gives two characters and
                // the result is always 32 long.
                if (hex.length() == 1) {
                    builder.append('0');
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // The empty string is returned when no MD5 provider is available.
            return "";
        }
    }
}
