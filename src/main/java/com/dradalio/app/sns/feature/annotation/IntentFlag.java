/*
 * Declares a type annotation that must be given an int array, recorded in class files but not
 * readable by reflection at run time.
 */
package com.dradalio.app.sns.feature.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface IntentFlag {
	int[] values();
}
