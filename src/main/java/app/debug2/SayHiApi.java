package app.debug2;

import app.http.Field;
import app.http.FormUrlEncoded;
import app.http.POST;

import kotlin.coroutines.Continuation;

import com.dradalio.app.debug.SayHiInfo;

import retrofit2.Response;

public interface SayHiApi {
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
