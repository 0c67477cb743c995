/*
 * Wraps a single value and prints it as "Empty[" followed by the value and "]". SemaphoreKt uses
 * it for its locked and unlocked markers.
 */
package semaphore;

public final class Empty {
    public final Object value;

    public Empty(Object value) {
        this.value = value;
    }

    @Override // java.lang.Object
    public String toString() {
        return new StringBuilder()
                .append("Empty[")
                .append(this.value).append(']')
                .toString();
    }
}
