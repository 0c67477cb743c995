package crypto;

import app.crypto.KeyTables;

/**
 * The AES keys of the pay requests: the key at an index of the app's key table (app.crypto.
 * KeyTables, registered through AppJoint); null while the table is empty.
 */
public final class KeyGenerator {
    public static String generate(int index) {
        char[] keys = KeyTables.getCharKeys();
        if (keys.length == 0) {
            return null;
        }
        return KeyTables.getKeyMap().get(keys[index % keys.length]);
    }
}
