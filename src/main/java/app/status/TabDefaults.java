/*
 * Holds three static mutable settings, scale and maximum width and height, which all start at
 * zero.
 */
package app.status;

public final class TabDefaults
{
	public static float scale;
	public static int maxWidth;
	public static int maxHeight;
}
