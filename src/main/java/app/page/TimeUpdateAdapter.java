package app.page;

public final class TimeUpdateAdapter implements s4.a_2.c_2 {
    public final TimestampListener listener;

    public TimeUpdateAdapter(TimestampListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards the time to the listener, and drops the update when the listener is null.
     */
    @Override
    public void a(long timeMillis) {
        TimestampListener listener = this.listener;
        if (listener != null) {
            listener.onTimeChanged(timeMillis);
        }
    }
}
