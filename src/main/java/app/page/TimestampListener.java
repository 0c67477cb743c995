package app.page;

/**
 * Callback for time updates.
 */
public interface TimestampListener {
    /**
     * timeMillis is the new time in milliseconds, as forwarded by TimeUpdateAdapter.
     */
    void onTimeChanged(long timeMillis);
}
