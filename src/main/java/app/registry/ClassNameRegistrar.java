/*
 * Stores a tag's short code in the given map and returns another class's name, so calls can nest.
 */
package app.registry;

import android.util.ArrayMap;

public final class ClassNameRegistrar {

    public static String registerClassName(final short cid, ArrayMap classCodes, final String tag, Class registerClass) {
        classCodes.put(tag, cid);
        return registerClass.getName();
    }
}
