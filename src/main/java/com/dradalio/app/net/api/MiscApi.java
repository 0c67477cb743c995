/*
 * Declares Retrofit endpoints for the service tagged Misc: POSTs for home lists, configuration,
 * feedback, event collection and good_ball_entry, every one but getServerTime returning a Kotlin
 * Flow of the parsed model. Two methods post a caller-built FormBody instead of named fields.
 * getServerTime takes a Continuation, the shape of a Kotlin suspend function returning the raw
 * Response.
 */
package com.dradalio.app.net.api;

import com.dradalio.app.model.ServerTime;
import com.dradalio.app.model.main.me.ClientConf;
import com.dradalio.app.model.main.me.CommonConfPack;
import com.dradalio.app.model.main.me.GoodBallEntry;
import com.dradalio.app.model.main.me.InterestList;
import com.dradalio.app.model.main.reco.HomeListData;
import com.dradalio.app.model.setting.FeedbackEntry;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.network.model.Result;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import okhttp3.FormBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import app.api.ServiceApi;

@ServiceApi(service = NetService.Misc)
public interface MiscApi {

    /**
     * Each constant carries a lowercase string exposed by getAction, for example TAKE gives
     * "take".
     */
    enum GoodBallEntryAction {
        INFO("info"),
        TAKE("take");

        private final String action;

        private GoodBallEntryAction(String action) {
            this.action = action;
        }

        public final String getAction() {
            return this.action;
        }
    }

    @POST("info_buss_conf")
    Flow<InterestList> getInterestList(@Body FormBody formBody);

    /**
     * From Kotlin this is called as a suspend function; Response keeps the HTTP status and headers
     * alongside the Result body.
     */
    @POST("get_server_time")
    Object getServerTime(@Body FormBody formBody, Continuation<? super Response<Result<ServerTime>>> continuation);

    @POST("home")
    @FormUrlEncoded
    Flow<HomeListData> getHomeList(@Field("paths") String paths, @Field("page") int page, @Field("source") String source,@Field("size") int size, @Field("data_key") String dataKey,@Field("uid") String uid, @Field("sections") String section);

    @FormUrlEncoded
    @POST("good_ball_entry")
    Flow<GoodBallEntry> getGoodBallEntry(@Field("action") String action, @Field("pay_type") String payType, @Field("event_id") String eventId, @Field("cnt") String cnt);

    /**
     * Both common_conf methods post the same sections field; the caller picks which model the
     * reply is parsed into.
     */
    @POST("common_conf")
    @FormUrlEncoded
    Flow<CommonConfPack> getCommonConfPack(@Field("sections") String sections);

    @POST("common_conf")
    @FormUrlEncoded
    Flow<ClientConf> getClientConf(@Field("sections") String sections);

    @POST("common_collect")
    @FormUrlEncoded
    Flow<EmptyModel> collectCommonEvent(@Field("event") String event, @Field("anchor_uid") String anchorUid);

    /**
     * Retrofit omits any field whose argument is null, so optional items such as postId or
     * relatedId can be passed as null.
     */
    @POST("feedback")
    @FormUrlEncoded
    Flow<FeedbackEntry> submitFeedback(@Field("fuid") String fuid, @Field("contacts") String contacts, @Field("msg_b64") String msgB64, @Field("attachment_b64") String attachmentB64, @Field("target") String target,@Field("reason") String reason,@Field("post_id") String postId, @Field("logfile_b64") String logfileB64,@Field("related_id") String relatedId, @Field("related_table") String relatedTable);
}
