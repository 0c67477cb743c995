/*
 * Callbacks for a Glide load's success and failure. Each receives the model, the target and
 * whether this is the first resource, and each returns a boolean.
 */
package app.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

public abstract interface RequestListener<R extends Object> {
    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource,
                            boolean isFirstResource);

    boolean onLoadFailed(GlideException exception, Object model, Target<R> target,
                         boolean isFirstResource);
}
