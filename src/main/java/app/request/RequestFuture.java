/*
 * A Future that is also a Glide Target of the same result type.
 */
package app.request;

import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Future;

public interface RequestFuture<R extends Object> extends Future<R>, Target<R> {
}
