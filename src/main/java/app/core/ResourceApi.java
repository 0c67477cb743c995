/*
 * Retrofit service that form-posts a section_utimes field to a caller-given relative path and
 * returns the response as a Flow.
 */
package app.core;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import kotlinx.coroutines.flow.Flow;

public interface ResourceApi {
    @POST(value = "{path}")
    @FormUrlEncoded
    Flow<Object> fetchResource(@Path("path") String path, @Field("section_utimes") String sectionUtimes);
}
