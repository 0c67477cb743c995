/*
 * Declares the chat service endpoints: public-screen text and translation, greetings,
 * recommendations, session and gift lists, video history, and call status and actions.
 * Form-encoded methods map each parameter to one named field, while getSessionList and getGiftList
 * send a caller-built FormBody. The suspend-style calls wrap their payload in retrofit2.Response,
 * so the caller can read the HTTP status and headers. getRealUserByReco and chatAction also nest
 * the payload in Result.
 */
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
 * Methods taking a trailing kotlin.coroutines.Continuation return Object and deliver their result through that argument;
 * the rest return an kotlinx.coroutines.flow.Flow.
 */
@ServiceApi(service = NetService.Chat)
public interface ChatApi {
    /**
     * uid and fuid travel as two separate fields. getRealUserByReco, canInviteGift,
     * translatePublicScreen and translateIm send the same pair.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("public_screen_text")
    kotlinx.coroutines.flow.Flow<PublicScreenText> getPublicScreenText(
            @retrofit2.http.Field("uid") String uid,
            @retrofit2.http.Field("fuid") String fuid
    );

    /**
     * Every target id shares the single string field greet_uids. Nothing here splits or joins
     * them.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("greet")
    kotlinx.coroutines.flow.Flow<EmptyModel> greet(@retrofit2.http.Field("greet_uids") String greet_uids);

    /**
     * Retrofit treats the trailing Continuation as marking a suspend call. The caller gets a
     * Response wrapping Result<RealUserData>, so the status code is available alongside the
     * decoded body.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("real_uid_by_reco")
    Object getRealUserByReco(
            @retrofit2.http.Field("uid") String uid,
            @retrofit2.http.Field("fuid") String fuid,
            @retrofit2.http.Field("scene") String scene,
            kotlin.coroutines.Continuation<? super Response<Result<RealUserData>>> continuation
    );
    /**
     * page and size are primitive ints, so they are always sent. A String field, by contrast, can
     * be left out by passing null.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("free_anchor_reco")
    kotlinx.coroutines.flow.Flow<FreeAnchorData> getFreeAnchorReco(
            @retrofit2.http.Field("uid") String uid,
            @retrofit2.http.Field("page") int page,
            @retrofit2.http.Field("size") int size
    );
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("can_invite_gift")
    kotlinx.coroutines.flow.Flow<GiftTick> canInviteGift(
            @retrofit2.http.Field("uid") String uid,
            @retrofit2.http.Field("fuid") String fuid
    );

    /**
     * Takes a caller-built FormBody instead of named fields and carries no @FormUrlEncoded, so the
     * caller decides which fields are sent.
     */
    @retrofit2.http.POST("session_list")
    kotlinx.coroutines.flow.Flow<SessionList> getSessionList(@retrofit2.http.Body FormBody formBody );

    /**
     * Sends uid, fuid, text, message_id and sender. translateIm posts to im_translate with the
     * same fields except sender and decodes a different result model.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("public_screen_translate")
    kotlinx.coroutines.flow.Flow<TranslateResult> translatePublicScreen(
            @retrofit2.http.Field("uid") String uid,
            @retrofit2.http.Field("fuid") String fuid,
            @retrofit2.http.Field("text") String text,
            @retrofit2.http.Field("message_id") String message_id,
            @retrofit2.http.Field("sender") String sender
    );

    /**
     * Same pattern as getSessionList: the FormBody goes out unchanged as the request body, and the
     * reply is decoded into GiftList.
     */
    @retrofit2.http.POST("gift_list")
    kotlinx.coroutines.flow.Flow<GiftList> getGiftList(@retrofit2.http.Body FormBody formBody );

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("im_translate")
    kotlinx.coroutines.flow.Flow<IMTranslateResult> translateIm(
            @retrofit2.http.Field("uid") String uid,
            @retrofit2.http.Field("fuid") String fuid,
            @retrofit2.http.Field("message_id") String message_id,
            @retrofit2.http.Field("text") String text
    );
    /**
     * Sends only uid and decodes the reply into VideoHistoryData.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("video_history")
    kotlinx.coroutines.flow.Flow<VideoHistoryData> getVideoHistory(
            @retrofit2.http.Field("uid") String uid
    );

    /**
     * Reports a session status through combine_sid and sid_status. The Response<EmptyModel> result
     * lets the caller check the HTTP status code even when it ignores the body.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("chat_status_call_back")
    Object chatStatusCallBack(
            @retrofit2.http.Field("combine_sid") String combine_sid,
            @retrofit2.http.Field("sid_status") String sid_status,
            kotlin.coroutines.Continuation<? super Response<EmptyModel>> continuation
    );

    /**
     * Sends five fields before the Continuation. Any of them passed as null is omitted from the
     * form, which is how a call without a fake_video_id leaves that field out.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("chat_action")
    Object chatAction(
            @retrofit2.http.Field("fuid") String fuid,
            @retrofit2.http.Field("action") String action,
            @retrofit2.http.Field("sid") String sid,
            @retrofit2.http.Field("scene") String scene,
            @retrofit2.http.Field("fake_video_id") String fake_video_id,

            kotlin.coroutines.Continuation<? super Response<Result<CallData>>> continuation
    );

}
