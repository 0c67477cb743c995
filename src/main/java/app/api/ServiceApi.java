/*
 * Runtime-retained type annotation naming the NetService whose host ApiServiceFactory reads at
 * runtime as the interface's base URL.
 */
package app.api;

import com.dradalio.app.net.config.NetService;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ServiceApi {
    NetService service();
}
