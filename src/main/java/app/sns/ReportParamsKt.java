/*
 * Two helpers for report parameters: one encrypts a stored value, the other formats a key=value
 * pair.
 */
package app.sns;

import kotlin.text.StringsKt;

import app.crypto.CipherProvider;

public final class ReportParamsKt {
    public static final String getStoredValue(String value) {
        // Null or whitespace-only input returns "" without calling the cipher; a null encryption
        // result also becomes "".
        if (value == null || StringsKt.isBlank(value)) {
            return "";
        }
        String encrypted = CipherProvider.getCipher().encrypt(value);
        return encrypted == null ? "" : encrypted;
    }

    public static final String joinParam(String key, String value) {
        // joinParam("a", " ") returns "" while joinParam("a", "b") returns "a=b".
        if (StringsKt.isBlank(value)) {
            return "";
        }
        return key + '=' + value;
    }
}
