/*
 * Glide options type that adds nothing to BaseRequestOptions and names itself as the type returned
 * by chained calls.
 */
package app.request;

import com.bumptech.glide.request.BaseRequestOptions;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
