/*
 * Runtime-visible annotation put on a type to declare its fit Mode, so that reflection can read
 * it.
 */
package app.display;

import com.dradalio.app.sns.feature.frame.base.fitter.Mode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FitMode {
    Mode value();
}
