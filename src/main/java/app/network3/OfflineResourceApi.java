package app.network3;

import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry;
import com.dradalio.app.sns.feature.offline_resource.model.ResourceConfig;
import com.dradalio.app.sns.feature.offline_resource.model.SSRConfig;

import retrofit2.Response;

import tk.o_2;
import tk.y_2;

/**
 * Two calls of the same shape that differ only in the returned config type and in the name given
 * to the update-times argument.
 */
public interface OfflineResourceApi {
    @tk.e_2
    @o_2
    Object fetchResourceConfig(
            @y_2
                    String url,
            @tk.c_2("resource_utimes")
                    String resourceUtimes,
            di.c_2<? super Response<ResponseEntry<ResourceConfig>>> continuation
    );

    @tk.e_2
    @o_2
    Object fetchSsrConfig(
            @y_2
                    String url,
            @tk.c_2("ssr_utimes")
                    String ssrUtimes,
            di.c_2<? super Response<ResponseEntry<SSRConfig>>> continuation
    );
}
