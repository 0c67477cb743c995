/*
 * Encrypts strings with a key chosen from KeyTables and supplies the app's ContentCipher.
 * getCipher resolves it once through the JointRegistry's AppContextHolder and caches it in the
 * static field.
 */
package app.crypto;

import android.util.Base64;

import androidx.lifecycle.ClassTable;

import app.joint.AppContextHolder;
import app.joint4.JointRegistry;

import kotlin.text.Charsets;

import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherProvider {

    public static ContentCipher cipher;

    /**
     * Null input gives null. With no keys, the text is returned unencrypted. Otherwise the result
     * is Base64 of the ciphertext plus one byte naming the key. Any failure prints the exception
     * and returns null.
     */
    public static final String encrypt(String content) {
        if (content == null) {
            return null;
        }

        KeyTables keyTables = KeyTables.INSTANCE;

        // Seeded with the current time, so the key choice differs between calls.
        Random random = new Random(System.currentTimeMillis());
        int keyIndex = KeyTables.getKeyMap().size() > 0 ? random.nextInt(KeyTables.getKeyMap().size()) : 0;

        String key = (keyIndex < KeyTables.getKeyMap().size())? (String) KeyTables.getKeyMap().get(KeyTables.getCharKeys()[keyIndex]) : null;
        if (key != null) {
            try {
                byte[] raw = key.getBytes(Charsets.UTF_8);

                Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                int blockSize = cipher.getBlockSize();

                byte[] dataBytes = content.getBytes(Charsets.UTF_8);
                int plaintextLength = dataBytes.length;
                // NoPadding needs a whole number of blocks, so the text is extended with zero
                // bytes. For example, 20 bytes with a 16-byte block become 20 + (16 - 4) = 32.
                // Exactly 16 bytes stay 16.
                if (plaintextLength % blockSize != 0) {
                    plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
                }

                byte[] plaintext = new byte[plaintextLength];
                System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

                // The key string's UTF-8 bytes serve as both the AES key and the IV.
                // AesCipher.decrypt builds the same pair from the trailing key byte.
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"), new IvParameterSpec(raw));

                byte[] bytes = cipher.doFinal(plaintext);

                // 原始加密数据 加上用于解密的temp key
                byte[] finalBytes = new byte[bytes.length + 1];
                System.arraycopy(bytes, 0, finalBytes, 0, bytes.length);

                byte[] keyBytes = new byte[1];
                // The key's char is cast to one byte and written after the ciphertext.
                if (keyIndex < KeyTables.getCharKeys().length) {
                    keyBytes[0] = (byte) KeyTables.getCharKeys()[keyIndex];
                }
                else {
                    throw new IllegalArgumentException("ContentPrivateKey: out of index");
                }
                System.arraycopy(keyBytes, 0, finalBytes, bytes.length, 1);
                // Base64.DEFAULT inserts line breaks into long output, and decrypt reads that form
                // back.
                return Base64.encodeToString(finalBytes, Base64.DEFAULT);
            }
            catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return content;
    }

    /**
     * Returns the cached cipher if there is one. Otherwise it asks the registered AppContextHolder
     * for its storage cipher and falls back to AesCipher when that is null.
     */
    static public final ContentCipher getCipher() {
        if (cipher == null) {
            AppContextHolder holder = null;
            try {
                JointRegistry.InstanceHolder instanceHolder = JointRegistry.InstanceHolder.HOLDER;
                JointRegistry registry = JointRegistry.InstanceHolder.INSTANCE;
                ClassTable cache = registry.cache;
                Object cached;
                if (cache != null) {
                    cached = cache.a(AppContextHolder.class, "__app_joint_default");
                } else {
                    cached = null;
                }
                // The cached entry is used only if it is an AppContextHolder.
                AppContextHolder found = cached instanceof AppContextHolder ? (AppContextHolder) cached : null;
                if (found == null) {
                    // Not cached yet: create the registered implementation and cache it
                    Class implClass = (Class) registry.classTable.get(AppContextHolder.class, "__app_joint_default");
                    Object created;
                    if (implClass != null) {
                        // The registered implementation class is created through its no-argument
                        // constructor. A result that is not an AppContextHolder counts as none.
                        created = implClass.newInstance();
                    } else {
                        created = null;
                    }
                    found = created instanceof AppContextHolder ? (AppContextHolder) created : null;
                    if (found != null) {
                        ClassTable cacheToFill = registry.cache;
                        if (cacheToFill != null) {
                            cacheToFill.b(AppContextHolder.class, "__app_joint_default", found);
                        }
                    }
                }
                holder = found;
            }
            catch (Throwable t1) {
                t1.printStackTrace();
            }

            if (holder == null) {
                String message = new StringBuilder("Need impl ").append(AppContextHolder.class.getName()).append(" interface").toString();
                throw new IllegalStateException(message.toString());
            }
            cipher = holder.getStorage();

            if (cipher == null) {
                cipher = new AesCipher();
            }
        }


        return cipher;
    }

}
