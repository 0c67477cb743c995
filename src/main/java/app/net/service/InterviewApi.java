package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;

@ServiceApi(service = NetService.Interview)
public interface InterviewApi {

    /**
     * The reply is EmptyModel, so callers see only whether the action went through.
     */
    @tk.o_2("interview_action")
    @tk.e_2
    xi.d_2<EmptyModel> interviewAction(@tk.c_2("uid") String uid, @tk.c_2("action") String action);
}
