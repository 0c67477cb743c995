package net.ellazo;

import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry;

import kotlin.coroutines.Continuation;

import java.util.HashMap;

import k6.ChatListResult;
import k6.ChatResult;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * All three calls post the params map as form fields to the given url. They differ only in
 * response type, and postList returns ChatListResult.
 */
public interface ChatApi {
    @FormUrlEncoded
    @POST
    Object postEntry(@Url String url, @FieldMap HashMap<String, String> params, Continuation<? super ResponseEntry<ChatResult>> continuation);

    @FormUrlEncoded
    @POST
    Object postPayload(@Url String url, @FieldMap HashMap<String, String> params, Continuation<? super ResponseEntry<ChatResult>> continuation);

    @FormUrlEncoded
    @POST
    Object postList(@Url String url, @FieldMap HashMap<String, String> params, Continuation<? super ResponseEntry<ChatListResult>> continuation);
}
