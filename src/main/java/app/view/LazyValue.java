package app.view;

/**
 * Caches the first value that initializer produces from the receiver and property reference.
 */
public final class LazyValue<T, V> implements mi.a_2<T, V> {
    public final kotlin.jvm.functions.Function2<T, qi.j_2<?>, V> initializer;

    @SuppressWarnings("unchecked cast")
    public LazyValue(final kotlin.jvm.functions.Function2<? super T, ? super qi.j_2<?>, ? extends V> initializer) {
        this.initializer = (kotlin.jvm.functions.Function2<T, qi.j_2<?>, V>) (kotlin.jvm.functions.Function2) initializer;
        // Starting at the sentinel makes the first a() call run initializer.
        this.value = UninitializedValue.INSTANCE;
    }

    public Object value;

    // computed on first access, then cached
    @Override
    public V a(final T tThis, final qi.j_2<?> propertyRef) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(value, UninitializedValue.INSTANCE)) {
            value = initializer.invoke(tThis, propertyRef);
        }
        return (V) value;
    }

    public static final class UninitializedValue {
        public static final UninitializedValue INSTANCE = new UninitializedValue();
    }
}
