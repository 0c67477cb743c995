/*
 * Wraps a chat Message and reads its fpoint entry from the expansion map supplied by
 * MessageWrapper, keeping both the raw string and a paid flag derived from it. The constructor
 * computes each value in its own try block, so a failure in one does not stop the other. After
 * construction, the values change only through the setters, which call notifyPropertyChanged.
 */
package com.dradalio.app.model.im.msg;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.ipc.ExceptionMessageKt;
import app.log2.AppLogger;

import io.rong.imlib.model.Message;

import java.util.Map;

public final class ChargeImageMessageWrapper
extends MessageWrapper {
    public static final Companion Companion = new Companion(null);
    private String fpoint;
    private boolean isPay;

    public ChargeImageMessageWrapper(Message message) {
        super(message);
        String point;
        try {
            Map<String, String> expansion = this.getExpansion();
            String value;
            // Falls back to "0.0" when there is no expansion map or it has no fpoint key, so
            // fpoint is non-null after construction.
            if (expansion == null || (value = expansion.get("fpoint")) == null) {
                value = "0.0";
            }
            point = value;
        }
        catch (Throwable throwable) {
            // Any throwable from reading the expansion is logged with its message, and fpoint
            // falls back to "0.0".
            String logMessage = ExceptionMessageKt.appendMessage(throwable, new StringBuilder("isPay e:"));
            AppLogger.logThrowable("ChargeImageMessageWrapper", logMessage, throwable);
            point = "0.0";
        }
        this.fpoint = point;
        // The message counts as paid when its fpoint is above zero.
        boolean pay;
        try {
            String value = "0.0";
            Map<String, String> expansion = this.getExpansion();
            if (expansion != null) {
                String stored = expansion.get("fpoint");
                if (stored != null) {
                    value = stored;
                }
            }
            // "2.5" gives true, while "0.0" and "-1" give false; a non-numeric value such as "abc"
            // throws NumberFormatException, which is caught below and treated as unpaid.
            pay = Float.parseFloat(value) > 0.0f;
        }
        catch (Throwable throwable) {
            String logMessage = ExceptionMessageKt.appendMessage(throwable, new StringBuilder("isPay e:"));
            AppLogger.logThrowable("ChargeImageMessageWrapper", logMessage, throwable);
            pay = false;
        }
        this.isPay = pay;
    }

    public final String getFpoint() {
        return this.fpoint;
    }

    public final boolean isPay() {
        return this.isPay;
    }

    /**
     * isPay is not recomputed here, so after this call the two fields can disagree.
     */
    public final void setFpoint(String fpoint) {
        this.fpoint = fpoint;
        this.notifyPropertyChanged(12);
    }

    public final void setPay(boolean isPay) {
        this.isPay = isPay;
        this.notifyPropertyChanged(27);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
