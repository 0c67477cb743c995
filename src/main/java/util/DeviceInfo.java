package util;

/**
 * The device's advertising id, filled in the background by InitTask; empty until then.
 */
public final class DeviceInfo {
    public static String id;
}
