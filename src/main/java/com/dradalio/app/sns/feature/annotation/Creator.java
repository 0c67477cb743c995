/*
 * Declares a marker annotation for types that stays readable through reflection at run time.
 */
package com.dradalio.app.sns.feature.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Creator {}
