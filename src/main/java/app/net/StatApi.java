package app.net;

import app.api.ServiceApi;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;
import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Uploads one batch of statistics logs. Callers pass the full URL (log host + path) and the
 * encrypted log text as the body.
 */
@ServiceApi(service = NetService.Statistics)
public interface StatApi {
    @POST
    Call<ResponseEntry<EmptyModel>> uploadLog(@Url String url, @Body String body);
}
