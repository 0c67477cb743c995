package app.debug2;

import app.http.Field;
import app.http.FormUrlEncoded;
import app.http.POST;

import coroutine.context.Continuation2;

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
        Continuation2<? super Response<SayHiInfo>> continuation
    );
}
