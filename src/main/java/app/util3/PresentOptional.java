/*
 * Represents an Optional whose isPresent is always true. Each accessor returns the stored value,
 * and each or-variant ignores its fallback but still rejects a null fallback argument. Equality
 * and hash depend only on the held value.
 */
package app.util3;

import androidx.core.util.Preconditions;
import androidx.camera.core.impl.utils.Optional;

import androidx.core.util.Supplier;

import java.util.Objects;

public final class PresentOptional<T> extends Optional<T> {
        public final T value;

        public PresentOptional(T value) {
            this.value = value;
        }

        @Override
        public boolean isPresent() {
            return true;
        }

        @Override
        public T get() {
            return value;
        }

        /**
         * The default is never returned. It is still passed to Preconditions.checkNotNull with a message that points
         * null defaults at orNull().
         */
        @Override
        public T or(T defaultValue) {
                Preconditions.checkNotNull(
                defaultValue, "use Optional.orNull() instead of Optional.or(null)");
            return value;
        }

        /**
         * The second Optional is never consulted. The null check only enforces the argument
         * contract, and this same instance is returned.
         */
        @Override
        public Optional<T> or(Optional<? extends T> second) {
            Objects.requireNonNull(second);
            return this;
        }

        /**
         * The supplier is never invoked, so any side effects in it do not happen.
         */
        @Override
        public T or(Supplier<? extends T> supplier) {
            Objects.requireNonNull(supplier);
            return value;
        }

        @Override
        public T orNull() {
            return value;
        }

        @Override
        public boolean equals(Object object) {
            // Only another PresentOptional can be equal. Because instanceof is false for null,
            // equals(null) returns false.
            if (object instanceof PresentOptional) {
                PresentOptional<?> other = (PresentOptional<?>) object;
                return value.equals(other.value);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Adds a fixed constant to the value's hash, so two instances holding equal values get
            // equal hashes, which matches equals.
            return 0x598df91c + value.hashCode();
        }

        @Override
        public String toString() {
            // The value's toString is placed inside the text, for example Optional.of(42).
            return "Optional.of(" + value + ")";
        }
    }
