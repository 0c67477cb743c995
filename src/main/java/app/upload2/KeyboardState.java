/*
 * Static keyboard values shared by all KeyboardHeightListener instances.
 */
package app.upload2;

public final class KeyboardState {
    public static int extraOffset;
    public static int lastVisibleHeight;
}
