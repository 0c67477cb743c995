package app.network3;

import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry;
import com.dradalio.app.sns.feature.offline_resource.model.ResourceConfig;
import com.dradalio.app.sns.feature.offline_resource.model.SSRConfig;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Two calls of the same shape that differ only in the returned config type and in the name given
 * to the update-times argument.
 */
public interface OfflineResourceApi {
    @tk.e_2
    @POST
    Object fetchResourceConfig(
            @Url
                    String url,
            @tk.c_2("resource_utimes")
                    String resourceUtimes,
            di.c_2<? super Response<ResponseEntry<ResourceConfig>>> continuation
    );

    @tk.e_2
    @POST
    Object fetchSsrConfig(
            @Url
                    String url,
            @tk.c_2("ssr_utimes")
                    String ssrUtimes,
            di.c_2<? super Response<ResponseEntry<SSRConfig>>> continuation
    );
}
