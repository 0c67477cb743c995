/*
 * Holds an error's code, message and cause. Equality, hashing and text all use the three fields,
 * and any of them may be null.
 */
package error;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorInfo {
    @Nullable
    public final String code;
    @Nullable
    public final String message;
    /**
     * cause can be reassigned after construction, which changes equals and hashCode, so an
     * instance kept in a hashed collection must not have it changed.
     */
    @Nullable
    public Throwable cause;

    public ErrorInfo(@Nullable String code, @Nullable String message, @Nullable Throwable e) {
        this.code = code;
        this.message = message;
        this.cause = e;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference is equal at once. Otherwise all three fields must match, with null
        // equal only to null.
        if (this != other) {
            if (other instanceof ErrorInfo) {
                ErrorInfo o = (ErrorInfo) other;
                if (Intrinsics.areEqual(this.code, o.code)
                        && Intrinsics.areEqual(this.message, o.message)
                        && Intrinsics.areEqual(this.cause, o.cause)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int codeHash = this.code == null ? 0 : this.code.hashCode();
        // Each null field adds 0, so an instance with all fields null hashes to 0.
        int partial = 31 * codeHash + (this.message == null ? 0 : this.message.hashCode());
        return 31 * partial + (this.cause == null ? 0 : this.cause.hashCode());
    }

    @NotNull
    @Override
    public String toString() {
        return "Error(code=" + this.code + ", message=" + this.message + ", e=" + this.cause + ')';
    }
}
