/*
 * Annotation with no elements for fields and parameters; SOURCE retention drops it after
 * compilation, so it is absent at runtime.
 */
package com.dradalio.app.model.gift;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface GiftType {
}
