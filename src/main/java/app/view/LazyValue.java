/*
 * A property delegate that runs its initializer on the first read and returns the stored result
 * afterwards. A sentinel object marks the state before the value is computed.
 */
package app.view;

public final class LazyValue<T, V> implements kotlin.properties.ReadOnlyProperty<T, V> {
    public final kotlin.jvm.functions.Function2<T, kotlin.reflect.KProperty<?>, V> initializer;

    @SuppressWarnings("unchecked cast")
    public LazyValue(final kotlin.jvm.functions.Function2<? super T, ? super kotlin.reflect.KProperty<?>, ? extends V> initializer) {
        this.initializer = (kotlin.jvm.functions.Function2<T, kotlin.reflect.KProperty<?>, V>) (kotlin.jvm.functions.Function2) initializer;
        // Starting at the sentinel makes the first getValue() call run initializer.
        this.value = UninitializedValue.INSTANCE;
    }

    public Object value;

    // computed on first access, then cached
    @Override
    public V getValue(final T tThis, final kotlin.reflect.KProperty<?> propertyRef) {
        // Only the sentinel triggers the initializer, so a null result is cached like any other.
        // The receiver and property passed on the first read decide the value for all later reads.
        if (kotlin.jvm.internal.Intrinsics.areEqual(value, UninitializedValue.INSTANCE)) {
            value = initializer.invoke(tThis, propertyRef);
        }
        return (V) value;
    }

    public static final class UninitializedValue {
        public static final UninitializedValue INSTANCE = new UninitializedValue();
    }
}
