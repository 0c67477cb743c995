package app.device;

public final class SessionState {
    /**
     * Fields start as empty strings rather than null, and timestamp starts at 0.
     */
    public static String userId = "";
    public static String token = "";
    public static long timestamp;
}
