/*
 * Declares one form-encoded call that posts a uid and an action string to interview_action on the
 * interview service and yields a Flow of EmptyModel.
 */
package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;

@ServiceApi(service = NetService.Interview)
public interface InterviewApi {

    @retrofit2.http.POST("interview_action")
    @retrofit2.http.FormUrlEncoded
    kotlinx.coroutines.flow.Flow<EmptyModel> interviewAction(@retrofit2.http.Field("uid") String uid, @retrofit2.http.Field("action") String action);
}
