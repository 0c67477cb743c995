package net.ellazo;

import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry;

import kotlin.coroutines.Continuation;

import java.util.HashMap;

import app.entity.DidEntity;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * All three calls post the params map as form fields to the given url; each answers a DidEntity.
 */
public interface ChatApi {
    @FormUrlEncoded
    @POST
    Object postEntry(@Url String url, @FieldMap HashMap<String, String> params, Continuation<? super ResponseEntry<DidEntity>> continuation);

    @FormUrlEncoded
    @POST
    Object postPayload(@Url String url, @FieldMap HashMap<String, String> params, Continuation<? super ResponseEntry<DidEntity>> continuation);

    @FormUrlEncoded
    @POST
    Object postList(@Url String url, @FieldMap HashMap<String, String> params, Continuation<? super ResponseEntry<DidEntity>> continuation);
}
