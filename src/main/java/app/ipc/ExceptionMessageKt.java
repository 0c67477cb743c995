/*
 * Appends a throwable's message to the given builder and returns the builder's full text.
 */
package app.ipc;

public final class ExceptionMessageKt {

    public static String appendMessage(Throwable th, StringBuilder sb) {
        sb.append(th.getMessage());
        return sb.toString();
    }
}
