/*
 * Field marker, kept at runtime, that makes ReflectionStringBuilder append the field in summary
 * form.
 */
package objectutil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ToStringSummary {}
