/*
 * Declares a field annotation with a boolean flag defaulting to false, kept in class files but not
 * visible at run time.
 */
package com.dradalio.app.sns.feature.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Extra {
		boolean value() default false;
}
