/*
 * Singleton whose native patch method takes old, new and patch file paths and returns an int.
 */
package com.melvinor.patch;

public final class PatchUtils {
    public static final PatchUtils INSTANCE;

    private PatchUtils() {
    }

    public final native int patch(String oldFilePath, String newFilePath, String patchFilePath);

    static {
        PatchUtils patchUtils = new PatchUtils();
        INSTANCE = patchUtils;
    }
}
