/*
 * Posts an arbitrary form to a URL chosen per call on the task service. It suspends until the
 * reply is decoded as a Result of a string-keyed map, with each entry of fields sent as one form
 * field.
 */
package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.network.model.Result;

import java.util.Map;

import retrofit2.http.Url;

@ServiceApi(service = NetService.Task)
public interface TaskRawApi {
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST
    Object requestTaskMap(
            @Url String url,
            @retrofit2.http.FieldMap Map<String, String> fields,
            kotlin.coroutines.Continuation<? super Result<Map<String, Object>>> continuation
    );
}
