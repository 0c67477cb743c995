/*
 * Declares the recommendation calls. getUsers suspends and resumes with a Result of a paged
 * UserInfo list, while getGreetReco and getUserIcon yield Flows.
 */
package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.im.SayHiAnchors;
import com.dradalio.app.model.match.QuickVideoIcons;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.network.model.PackList;
import com.dradalio.app.sns.feature.frame.network.model.Result;

@ServiceApi(service = NetService.Reco)
public interface RecoApi {
    /**
     * The Continuation expects the Result body directly, without a Response wrapper, so the HTTP
     * status and headers are not handed to the caller here. size is an int and always sent.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("users")
    Object getUsers(
            @retrofit2.http.Field("source") String source,
            @retrofit2.http.Field("size") int size,
            @retrofit2.http.Field("data_key") String dataKey,
            kotlin.coroutines.Continuation<? super Result<PackList<UserInfo>>> continuation
    );


    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("greet_reco")
    kotlinx.coroutines.flow.Flow<SayHiAnchors> getGreetReco(
            @retrofit2.http.Field("size") int size,
            @retrofit2.http.Field("subanm") String subanm
    );

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("user_icon")
    kotlinx.coroutines.flow.Flow<QuickVideoIcons> getUserIcon(
            @retrofit2.http.Field("source") String source,
            @retrofit2.http.Field("sections") String sections
    );
}
