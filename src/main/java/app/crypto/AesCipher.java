/*
 * Default ContentCipher. encrypt hands off to CipherProvider.encrypt. decrypt reverses that
 * format: Base64 text whose last byte names the key, followed by AES/CBC data padded with zero
 * bytes.
 */
package app.crypto;

import android.util.Base64;

import app.joint.AppJoint;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher implements ContentCipher {
    @Override
    public String encrypt(final String plainText) {
        return CipherProvider.encrypt(plainText);
    }

    @Override
    public String decrypt(String cipherText) {
        HashMap<Character, String> keyHashMap = KeyTables.getKeyMap();
        // With no keys, encrypt returns plain text, so decrypt passes the input through unchanged.
        if (keyHashMap.size() == 0) {
            return cipherText;
        }
        try {
            // Empty input decodes to no bytes, so reading the last byte throws and null is
            // returned.
            byte[] bytes = Base64.decode(cipherText, Base64.DEFAULT);

            int keyIndex = (int) bytes[bytes.length - 1];
            String keyStr = keyHashMap.get((char) keyIndex);
            if (keyStr == null) { keyStr = ""; }

            // With a known key, the trailing key byte is dropped. For example, 33 decoded bytes
            // leave 32 bytes of ciphertext. Without a key, the whole array is passed on.
            byte[] actualBytes = (StringsKt.isBlank(keyStr))? bytes : new byte[bytes.length - 1];
            if (!StringsKt.isBlank(keyStr)) {
                System.arraycopy(bytes, 0, actualBytes, 0, actualBytes.length);
            }

            Cipher mCompact = Cipher.getInstance("AES/CBC/NoPadding");
            mCompact.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyStr.getBytes(Charsets.UTF_8), "AES"), new IvParameterSpec(keyStr.getBytes(Charsets.UTF_8)));
            byte[] decodeResult =  mCompact.doFinal(actualBytes);

            // encrypt padded the text with zero bytes to a full block, so the text ends at the
            // first zero.
            int index = 0;
            for (byte b : decodeResult) {
                if (b == 0) break;
                index++;
            }
            return new String(decodeResult, 0, index, Charsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
