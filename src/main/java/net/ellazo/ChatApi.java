package net.ellazo;

import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry;

import kotlin.coroutines.Continuation;

import java.util.HashMap;

import app.entity.DidEntity;

import tk.FieldMap;
import tk.FormEncoded;
import tk.Post;
import tk.Url;

/**
 * All three calls post the params map as form fields to the given url; each answers a DidEntity.
 */
public interface ChatApi {
    @FormEncoded
    @Post
    Object postEntry(@Url String url, @FieldMap HashMap<String, String> params, Continuation<? super ResponseEntry<DidEntity>> continuation);

    @FormEncoded
    @Post
    Object postPayload(@Url String url, @FieldMap HashMap<String, String> params, Continuation<? super ResponseEntry<DidEntity>> continuation);

    @FormEncoded
    @Post
    Object postList(@Url String url, @FieldMap HashMap<String, String> params, Continuation<? super ResponseEntry<DidEntity>> continuation);
}
