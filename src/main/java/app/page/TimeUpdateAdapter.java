/*
 * Adapts a Kotlin (Long) -> Unit choose callback to TimestampListener. It forwards the chosen time
 * only when a listener is set and always returns Unit.
 */
package app.page;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The date picker's choose callback (picker.DatePickerDialog.Builder.onChoose).
 */
public final class TimeUpdateAdapter implements Function1<Long, Unit> {
    public final TimestampListener listener;

    public TimeUpdateAdapter(TimestampListener listener) {
        this.listener = listener;
    }

    @Override
    public Unit invoke(Long timeMillis) {
        TimestampListener listener = this.listener;
        if (listener != null) {
            // The Long is unboxed for onTimeChanged, so a null timeMillis would throw here.
            listener.onTimeChanged(timeMillis);
        }
        return Unit.INSTANCE;
    }
}
