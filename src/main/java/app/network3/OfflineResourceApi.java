/*
 * Declares two Retrofit form-encoded POST calls, written in Java as Kotlin suspend functions that
 * take a Continuation. One sends a resource_utimes field and the other an ssr_utimes field, to a
 * URL the caller supplies. They return responses wrapping a ResourceConfig or an SSRConfig.
 */
package app.network3;

import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry;
import com.dradalio.app.sns.feature.offline_resource.model.ResourceConfig;
import com.dradalio.app.sns.feature.offline_resource.model.SSRConfig;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Url;

public interface OfflineResourceApi {
    @retrofit2.http.FormUrlEncoded
    @POST
    Object fetchResourceConfig(
            @Url
                    String url,
            @retrofit2.http.Field("resource_utimes")
                    String resourceUtimes,
            kotlin.coroutines.Continuation<? super Response<ResponseEntry<ResourceConfig>>> continuation
    );

    @retrofit2.http.FormUrlEncoded
    @POST
    Object fetchSsrConfig(
            @Url
                    String url,
            @retrofit2.http.Field("ssr_utimes")
                    String ssrUtimes,
            kotlin.coroutines.Continuation<? super Response<ResponseEntry<SSRConfig>>> continuation
    );
}
