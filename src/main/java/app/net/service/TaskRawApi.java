package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.network.model.Result;

import java.util.Map;

import retrofit2.http.Url;

@ServiceApi(service = NetService.Task)
public interface TaskRawApi {
    /**
     * The path comes from url at call time, and the map entries are sent as form fields; the reply
     * stays an untyped map.
     */
    @tk.e_2
    @tk.o_2
    Object requestTaskMap(
            @Url String url,
            @tk.d_2 Map<String, String> fields,
            di.c_2<? super Result<Map<String, Object>>> continuation
    );
}
