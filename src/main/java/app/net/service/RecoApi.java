package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.im.SayHiAnchors;
import com.dradalio.app.model.match.QuickVideoIcons;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.network.model.PackList;
import com.dradalio.app.sns.feature.frame.network.model.Result;

/**
 * getUsers hands over Result directly, with no Response wrapper, unlike the suspend-style calls in
 * ChatApi.
 */
@ServiceApi(service = NetService.Reco)
public interface RecoApi {
    @tk.e_2
    @tk.o_2("users")
    Object getUsers(
            @tk.c_2("source") String source,
            @tk.c_2("size") int size,
            @tk.c_2("data_key") String dataKey,
            di.c_2<? super Result<PackList<UserInfo>>> continuation
    );


    /**
     * Replies with SayHiAnchors rather than a PackList, so there is no paging cursor.
     */
    @tk.e_2
    @tk.o_2("greet_reco")
    xi.d_2<SayHiAnchors> getGreetReco(
            @tk.c_2("size") int size,
            @tk.c_2("subanm") String subanm
    );

    @tk.e_2
    @tk.o_2("user_icon")
    xi.d_2<QuickVideoIcons> getUserIcon(
            @tk.c_2("source") String source,
            @tk.c_2("sections") String sections
    );
}
