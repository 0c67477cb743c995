package app.device;

public final class SessionState {
    /**
     * Fields start as empty strings rather than null, and timestamp starts at 0.
     */
    public static String userId = "";
    public static String token = "";
    public static long timestamp;
    /** The installed version, cached by UpdateChecker; versionCode 0 means not read yet. */
    public static String versionName = "";
    public static long versionCode;
}
