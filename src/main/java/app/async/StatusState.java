/*
 * Two-state status, Pending or Finished, each carrying an int code fixed at construction. The
 * marker argument is ignored, and both subclasses pass null for it.
 */
package app.async;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class StatusState {
    public final int code;

    public StatusState(int code, DefaultConstructorMarker marker) {
        this.code = code;
    }

    public static final class Pending extends StatusState {
        public Pending(int code) {
            super(code, null);
        }
    }

    public static final class Finished extends StatusState {
        public Finished(int code) {
            super(code, null);
        }
    }
}
