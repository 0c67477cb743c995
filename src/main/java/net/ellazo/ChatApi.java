package net.ellazo;

import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry;

import kotlin.coroutines.Continuation;

import java.util.HashMap;

import k6.ChatListResult;
import k6.ChatResult;

import tk.FieldMap;
import tk.FormEncoded;
import tk.Post;
import tk.Url;

/**
 * All three calls post the params map as form fields to the given url. They differ only in
 * response type, and postList returns ChatListResult.
 */
public interface ChatApi {
    @FormEncoded
    @Post
    Object postEntry(@Url String url, @FieldMap HashMap<String, String> params, Continuation<? super ResponseEntry<ChatResult>> continuation);

    @FormEncoded
    @Post
    Object postPayload(@Url String url, @FieldMap HashMap<String, String> params, Continuation<? super ResponseEntry<ChatResult>> continuation);

    @FormEncoded
    @Post
    Object postList(@Url String url, @FieldMap HashMap<String, String> params, Continuation<? super ResponseEntry<ChatListResult>> continuation);
}
