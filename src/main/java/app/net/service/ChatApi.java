package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.alive.GiftTick;
import com.dradalio.app.model.call.CallData;
import com.dradalio.app.model.call.FreeAnchorData;
import com.dradalio.app.model.call.PublicScreenText;
import com.dradalio.app.model.call.RealUserData;
import com.dradalio.app.model.gift.GiftList;
import com.dradalio.app.model.im.VideoHistoryData;
import com.dradalio.app.model.im.bean.SessionList;
import com.dradalio.app.model.translate.IMTranslateResult;
import com.dradalio.app.model.translate.TranslateResult;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.network.model.Result;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;
import retrofit2.Response;

import okhttp3.FormBody;

/**
 * Methods taking a trailing di.c_2 return Object and deliver their result through that argument;
 * the rest return an xi.d_2.
 */
@ServiceApi(service = NetService.Chat)
public interface ChatApi {
    @tk.e_2
    @tk.o_2("public_screen_text")
    xi.d_2<PublicScreenText> getPublicScreenText(
            @tk.c_2("uid") String uid,
            @tk.c_2("fuid") String fuid
    );

    @tk.e_2
    @tk.o_2("greet")
    xi.d_2<EmptyModel> greet(@tk.c_2("greet_uids") String greet_uids);

    /**
     * This continuation receives the whole Response around Result, so the status is available
     * before the body is unwrapped.
     */
    @tk.e_2
    @tk.o_2("real_uid_by_reco")
    Object getRealUserByReco(
            @tk.c_2("uid") String uid,
            @tk.c_2("fuid") String fuid,
            @tk.c_2("scene") String scene,
            di.c_2<? super Response<Result<RealUserData>>> continuation
    );
    @tk.e_2
    @tk.o_2("free_anchor_reco")
    xi.d_2<FreeAnchorData> getFreeAnchorReco(
            @tk.c_2("uid") String uid,
            @tk.c_2("page") int page,
            @tk.c_2("size") int size
    );
    @tk.e_2
    @tk.o_2("can_invite_gift")
    xi.d_2<GiftTick> canInviteGift(
            @tk.c_2("uid") String uid,
            @tk.c_2("fuid") String fuid
    );

    /**
     * Takes a caller-built FormBody instead of named fields and carries no e_2 annotation, so the
     * caller decides which fields are sent.
     */
    @tk.o_2("session_list")
    xi.d_2<SessionList> getSessionList(@tk.a_2 FormBody formBody );

    /**
     * translatePublicScreen and translateIm both send text and message_id, but in opposite
     * parameter order; pass them by name to avoid swapping them.
     */
    @tk.e_2
    @tk.o_2("public_screen_translate")
    xi.d_2<TranslateResult> translatePublicScreen(
            @tk.c_2("uid") String uid,
            @tk.c_2("fuid") String fuid,
            @tk.c_2("text") String text,
            @tk.c_2("message_id") String message_id,
            @tk.c_2("sender") String sender
    );

    @tk.o_2("gift_list")
    xi.d_2<GiftList> getGiftList(@tk.a_2 FormBody formBody );

    @tk.e_2
    @tk.o_2("im_translate")
    xi.d_2<IMTranslateResult> translateIm(
            @tk.c_2("uid") String uid,
            @tk.c_2("fuid") String fuid,
            @tk.c_2("message_id") String message_id,
            @tk.c_2("text") String text
    );
    @tk.e_2
    @tk.o_2("video_history")
    xi.d_2<VideoHistoryData> getVideoHistory(
            @tk.c_2("uid") String uid
    );

    /**
     * Only an EmptyModel comes back, so the caller learns success or failure and nothing else.
     */
    @tk.e_2
    @tk.o_2("chat_status_call_back")
    Object chatStatusCallBack(
            @tk.c_2("combine_sid") String combine_sid,
            @tk.c_2("sid_status") String sid_status,
            di.c_2<? super Response<EmptyModel>> continuation
    );

    /**
     * The result is wrapped twice, Response around Result around CallData.
     */
    @tk.e_2
    @tk.o_2("chat_action")
    Object chatAction(
            @tk.c_2("fuid") String fuid,
            @tk.c_2("action") String action,
            @tk.c_2("sid") String sid,
            @tk.c_2("scene") String scene,
            @tk.c_2("fake_video_id") String fake_video_id,

            di.c_2<? super Response<Result<CallData>>> continuation
    );

}
