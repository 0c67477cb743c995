/*
 * Declares the user service endpoints for profiles, photo albums, translation language, levels,
 * on-show state, social lists and actions, and token updates. Every call is form-encoded. All but
 * getPhotoListSuspend yield a Flow; that one suspends on a Continuation and resumes with a Result.
 * Three methods share the update_photo path and differ in the fields they send and the model they
 * decode. updateProfile takes one field per profile attribute, and UserInfoKt wraps it so callers
 * can clear any subset.
 */
package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.UserInfoLists;
import com.dradalio.app.model.im.Token;
import com.dradalio.app.model.main.me.LevelInfo;
import com.dradalio.app.model.main.me.LikeModel;
import com.dradalio.app.model.main.me.UploadInfo;
import com.dradalio.app.model.main.me.UserAlbumPhoto;
import com.dradalio.app.model.onShow.HostOnShowResult;
import com.dradalio.app.model.translate.TranslateLangOptionInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.network.model.PackList;
import com.dradalio.app.sns.feature.frame.network.model.Result;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;

import java.util.List;

@ServiceApi(service = NetService.User)
public interface UserApi {

    /**
     * Lists the album page by page. page, size and fake are ints and always sent.
     * getPhotoListSuspend posts to the same path without the fake field.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("photo_list")
    kotlinx.coroutines.flow.Flow<PackList<UserAlbumPhoto>> getPhotoList(@retrofit2.http.Field("fuid") String fuid,
                                                 @retrofit2.http.Field("page") int page,
                                                 @retrofit2.http.Field("size") int size,
                                                 @retrofit2.http.Field("fake") int fake);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("get_trans_lang_option")
    kotlinx.coroutines.flow.Flow<TranslateLangOptionInfo> getTransLangOption(@retrofit2.http.Field("uid") String uid);

    /**
     * Sends a count and an action to update_photo and decodes a List of UploadInfo. The other two
     * update_photo calls send item_ids instead and decode EmptyModel.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("update_photo")
    kotlinx.coroutines.flow.Flow<List<UploadInfo>> uploadPhotos(@retrofit2.http.Field("size") int size,
                                         @retrofit2.http.Field("action") String action);

    /**
     * Sends action and on_show as plain strings and decodes the reply as HostOnShowResult.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("on_show")
    kotlinx.coroutines.flow.Flow<HostOnShowResult> setOnShow(@retrofit2.http.Field("action") String action,
                                      @retrofit2.http.Field("on_show") String on_show);

    /**
     * Has the same path, fields and result type as updatePhotoItemsStatus, so the two build
     * identical requests and only the action value passed tells them apart. item_ids carries every
     * id in one string.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("update_photo")
    kotlinx.coroutines.flow.Flow<EmptyModel> updatePhotoItems(@retrofit2.http.Field("item_ids") String item_ids,
                                       @retrofit2.http.Field("action") String action);


    /**
     * Sends uid and action and decodes LevelInfo. Either field is omitted from the form when null.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("level")
    kotlinx.coroutines.flow.Flow<LevelInfo> getLevel(@retrofit2.http.Field("uid") String uid,
                                       @retrofit2.http.Field("action") String action);


    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("update_photo")
    kotlinx.coroutines.flow.Flow<EmptyModel> updatePhotoItemsStatus(@retrofit2.http.Field("item_ids") String item_ids,
                                             @retrofit2.http.Field("action") String action);


    /**
     * Sends uid and lang as given and decodes EmptyModel. getTransLangOption reads the options
     * this call chooses from.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("update_trans_lang")
    kotlinx.coroutines.flow.Flow<EmptyModel> updateTransLang(@retrofit2.http.Field("uid") String uid,
                                      @retrofit2.http.Field("lang") String lang);

    /**
     * fake is an int and always sent, while fuid and fake2uid are each omitted when null.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("info_profile")
    kotlinx.coroutines.flow.Flow<UserInfo> getUserProfile(@retrofit2.http.Field("fuid") String fuid,
                                   @retrofit2.http.Field("fake2uid") String fake2uid,
                                   @retrofit2.http.Field("fake") int fake);

    /**
     * Suspend counterpart of getPhotoList that sends no fake field. The Continuation expects the
     * Result body itself, so no HTTP status or headers are exposed.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("photo_list")
    Object getPhotoListSuspend(
            @retrofit2.http.Field("fuid") String fuid,
            @retrofit2.http.Field("page") int page,
            @retrofit2.http.Field("size") int size,
            kotlin.coroutines.Continuation<? super Result<PackList<UserAlbumPhoto>>> continuation
    );


    /**
     * Every attribute is optional on the wire: each String, and the boxed Integer f_friend_flag,
     * is dropped from the form when null. A call therefore sends only the fields it passes as
     * non-null. For example, a call where only f_city is non-null sends just f_city.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("update_profile")
    kotlinx.coroutines.flow.Flow<EmptyModel> updateProfile(
            @retrofit2.http.Field("f_nickname_b64") String f_nickname_b64,
            @retrofit2.http.Field("f_sex") String f_sex,
            @retrofit2.http.Field("f_birthday") String f_birthday,
            @retrofit2.http.Field("f_intro_b64") String f_intro_b64,
            @retrofit2.http.Field("f_country") String f_country,
            @retrofit2.http.Field("f_city") String f_city,
            @retrofit2.http.Field("f_province") String f_province,
            @retrofit2.http.Field("f_friend_flag") Integer f_friend_flag,
            @retrofit2.http.Field("f_address_b64") String f_address_b64,
            @retrofit2.http.Field("f_ext_settings") String f_ext_settings,
            @retrofit2.http.Field("invite_code") String invite_code,
            @retrofit2.http.Field("f_interests_b64") String f_interests_b64,
            @retrofit2.http.Field("f_weight") String f_weight,
            @retrofit2.http.Field("f_height") String f_height,
            @retrofit2.http.Field("f_sexual_orientation") String f_sexual_orientation,
            @retrofit2.http.Field("skip_invite") String skip_invite,
            @retrofit2.http.Field("f_had_video") String f_had_video
    );


    /**
     * fuids holds all requested ids in one string, and view is sent alongside it. The reply is
     * decoded as UserInfoLists.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("info_profile_bat")
    kotlinx.coroutines.flow.Flow<UserInfoLists> getUserInfoLists(@retrofit2.http.Field("fuids") String fuids,

                                          @retrofit2.http.Field("view") String view);

    /**
     * Pages by size plus last_id and data_key rather than by a page number. size is an int and
     * always sent, while last_id and data_key can be omitted by passing null.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("social_list")
    kotlinx.coroutines.flow.Flow<PackList<UserInfo>> getSocialList(
            @retrofit2.http.Field("action") String action,
            @retrofit2.http.Field("size") int size,
            @retrofit2.http.Field("last_id") String last_id,
                                            @retrofit2.http.Field("data_key") String data_key);

    /**
     * Sends a single token_type field and decodes the reply as a Token.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("update_token")
    kotlinx.coroutines.flow.Flow<Token> updateToken(@retrofit2.http.Field("token_type") String token_type);

    /**
     * action, status and scene are free strings passed through unchanged. The reply is decoded as
     * a LikeModel.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("social")
    kotlinx.coroutines.flow.Flow<LikeModel> socialAction(
            @retrofit2.http.Field("fuid") String fuid,
            @retrofit2.http.Field("action") String action,
            @retrofit2.http.Field("status") String status,
            @retrofit2.http.Field("scene") String scene);
}
