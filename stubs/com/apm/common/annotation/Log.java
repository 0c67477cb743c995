// Stand-in for an APM SDK's method-log annotations (com.apm.common.annotation), not served by
// Maven Central. The SDK's build-time weaving that turns them into reports is not part of this
// build, so they only mark the methods.
package com.apm.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Log {
    enum Pointcut {
        BEFORE,
        AFTER
    }

    String code();

    String params() default "";

    Pointcut pointcut() default Pointcut.BEFORE;
}
