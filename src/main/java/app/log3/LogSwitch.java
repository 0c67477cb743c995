/*
 * Static flag, false by default, that lets LogDispatcher also write to the platform log.
 */
package app.log3;

public final class LogSwitch {
    public static boolean enabled;
}
