/*
 * Converts a byte array to a lowercase hex string with two characters per byte. An empty array
 * gives "".
 */
package joint;

import okhttp3.internal.Util;

import org.jetbrains.annotations.NotNull;

public final class HexUtils {

    public static final HexUtils INSTANCE = null;

    @NotNull
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    @NotNull
    public static final String toHex(byte[] bytes) {
        char[] output = new char[bytes.length * 2];
        int i = 0;

        for (int len = bytes.length; i < len; ++i) {
            // The mask removes the sign, so byte -1 becomes 255 and prints as "ff".
            int unsigned = Util.and(bytes[i], 255);
            // The high four bits give the first digit and the low four the second, so 0x3A gives
            // "3a".
            output[i * 2] = HEX_DIGITS[unsigned >>> 4];
            output[i * 2 + 1] = HEX_DIGITS[unsigned & 15];
        }

        return new String(output);
    }
}
