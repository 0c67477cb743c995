/*
 * Declares one form-encoded Retrofit POST that sends a message type and token between two user ids
 * and returns a SayHiInfo.
 */
package app.debug2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

import com.dradalio.app.debug.SayHiInfo;

import retrofit2.Response;

public interface SayHiApi {
    /**
     * tid goes out as the uid field and fromId as src_uid.
     */
    @FormUrlEncoded
    @POST("api/demo-api/test_ctrl/rongyun")
    Object sayHi(
        @Field("uid") String tid,
        @Field("src_uid") String fromId,
        @Field("msg_type") String msgType,
        @Field("token") String token,
        Continuation<? super Response<SayHiInfo>> continuation
    );
}
