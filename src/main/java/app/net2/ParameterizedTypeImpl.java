/*
 * Hand-built reflection type for a generic type with exactly one type argument, such as
 * List<String>. It is built from a raw type and that argument.
 */
package app.net2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type rawType, Type actualTypeArgument) {
        Type[] actualTypeArguments = {actualTypeArgument};
        this.rawType = rawType;
        this.typeArguments = actualTypeArguments;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type[] getActualTypeArguments() {
        // Returns the stored array itself, so a caller that writes into it changes this type.
        return this.typeArguments;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getRawType() {
        return this.rawType;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getOwnerType() {
        // A null owner marks the type as not nested in another type.
        return null;
    }
}
