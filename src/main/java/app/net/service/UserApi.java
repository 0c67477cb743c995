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
     * getPhotoList sends fake, while getPhotoListSuspend hits the same "photo_list" path without
     * it.
     */
    @tk.e_2
    @tk.o_2("photo_list")
    xi.d_2<PackList<UserAlbumPhoto>> getPhotoList(@tk.c_2("fuid") String fuid,
                                                 @tk.c_2("page") int page,
                                                 @tk.c_2("size") int size,
                                                 @tk.c_2("fake") int fake);

    @tk.e_2
    @tk.o_2("get_trans_lang_option")
    xi.d_2<TranslateLangOptionInfo> getTransLangOption(@tk.c_2("uid") String uid);

    /**
     * uploadPhotos, updatePhotoItems and updatePhotoItemsStatus all post to "update_photo"; action
     * decides the operation, and only uploadPhotos parses a list of UploadInfo.
     */
    @tk.e_2
    @tk.o_2("update_photo")
    xi.d_2<List<UploadInfo>> uploadPhotos(@tk.c_2("size") int size,
                                         @tk.c_2("action") String action);

    @tk.e_2
    @tk.o_2("on_show")
    xi.d_2<HostOnShowResult> setOnShow(@tk.c_2("action") String action,
                                      @tk.c_2("on_show") String on_show);

    /**
     * updatePhotoItems and updatePhotoItemsStatus have identical fields and result type, so either
     * can stand in for the other.
     */
    @tk.e_2
    @tk.o_2("update_photo")
    xi.d_2<EmptyModel> updatePhotoItems(@tk.c_2("item_ids") String item_ids,
                                       @tk.c_2("action") String action);


    @tk.e_2
    @tk.o_2("level")
    xi.d_2<LevelInfo> getLevel(@tk.c_2("uid") String uid,
                                       @tk.c_2("action") String action);


    @tk.e_2
    @tk.o_2("update_photo")
    xi.d_2<EmptyModel> updatePhotoItemsStatus(@tk.c_2("item_ids") String item_ids,
                                             @tk.c_2("action") String action);


    @tk.e_2
    @tk.o_2("update_trans_lang")
    xi.d_2<EmptyModel> updateTransLang(@tk.c_2("uid") String uid,
                                      @tk.c_2("lang") String lang);

    /**
     * fake is a primitive int and is always sent, unlike the nullable fields of updateProfile.
     */
    @tk.e_2
    @tk.o_2("info_profile")
    xi.d_2<UserInfo> getUserProfile(@tk.c_2("fuid") String fuid,
                                   @tk.c_2("fake2uid") String fake2uid,
                                   @tk.c_2("fake") int fake);

    @tk.e_2
    @tk.o_2("photo_list")
    Object getPhotoListSuspend(
            @tk.c_2("fuid") String fuid,
            @tk.c_2("page") int page,
            @tk.c_2("size") int size,
            di.c_2<? super Result<PackList<UserAlbumPhoto>>> continuation
    );


    /**
     * Every field here is a reference type, so each may be null; updateUserInfo relies on that for
     * fields the caller leaves out.
     */
    @tk.e_2
    @tk.o_2("update_profile")
    xi.d_2<EmptyModel> updateProfile(
            @tk.c_2("f_nickname_b64") String f_nickname_b64,
            @tk.c_2("f_sex") String f_sex,
            @tk.c_2("f_birthday") String f_birthday,
            @tk.c_2("f_intro_b64") String f_intro_b64,
            @tk.c_2("f_country") String f_country,
            @tk.c_2("f_city") String f_city,
            @tk.c_2("f_province") String f_province,
            @tk.c_2("f_friend_flag") Integer f_friend_flag,
            @tk.c_2("f_address_b64") String f_address_b64,
            @tk.c_2("f_ext_settings") String f_ext_settings,
            @tk.c_2("invite_code") String invite_code,
            @tk.c_2("f_interests_b64") String f_interests_b64,
            @tk.c_2("f_weight") String f_weight,
            @tk.c_2("f_height") String f_height,
            @tk.c_2("f_sexual_orientation") String f_sexual_orientation,
            @tk.c_2("skip_invite") String skip_invite,
            @tk.c_2("f_had_video") String f_had_video
    );


    /**
     * fuids is sent as one string field for the whole batch.
     */
    @tk.e_2
    @tk.o_2("info_profile_bat")
    xi.d_2<UserInfoLists> getUserInfoLists(@tk.c_2("fuids") String fuids,

                                          @tk.c_2("view") String view);

    /**
     * Paged by last_id rather than a page number, with size capping each reply.
     */
    @tk.e_2
    @tk.o_2("social_list")
    xi.d_2<PackList<UserInfo>> getSocialList(
            @tk.c_2("action") String action,
            @tk.c_2("size") int size,
            @tk.c_2("last_id") String last_id,
                                            @tk.c_2("data_key") String data_key);

    @tk.e_2
    @tk.o_2("update_token")
    xi.d_2<Token> updateToken(@tk.c_2("token_type") String token_type);

    @tk.e_2
    @tk.o_2("social")
    xi.d_2<LikeModel> socialAction(
            @tk.c_2("fuid") String fuid,
            @tk.c_2("action") String action,
            @tk.c_2("status") String status,
            @tk.c_2("scene") String scene);
}
