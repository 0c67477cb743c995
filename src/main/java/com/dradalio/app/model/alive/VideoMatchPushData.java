/*
 * Models a video-match push payload that Gson fills field by field from the key in each
 * @SerializedName, with the nested "userinfo" and "userphotolist" objects becoming UserInfo and
 * UserPhotoList. Ids, action and both timeouts stay raw strings, and nothing here parses or checks
 * them. The accessors read and write fields, and getAllAlbum is the one method that combines
 * state, merging the avatar and the photo list into a single list.
 */
package com.dradalio.app.model.alive;

import com.dradalio.app.model.main.me.UserAlbumPhoto;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class VideoMatchPushData implements Serializable {
    @SerializedName("action")
    private String action;

    @SerializedName("anchor_uid")
    private String anchorUid;

    @SerializedName("invite_timeout")
    private String inviteTimeout;

    @SerializedName("mtype")
    private String mType;

    @SerializedName("mid")
    private String mid;

    @SerializedName("result_timeout")
    private String resultTimeout;

    @SerializedName("userinfo")
    private UserInfo userInfo;

    @SerializedName("user_uid")
    private String userUid;

    @SerializedName("userphotolist")
    private UserPhotoList userphotolist;

    public final String getAction() {
        return this.action;
    }

    /**
     * Returns a new ArrayList on every call, never null: first an avatar entry when the avatar is
     * non-blank, then every photo of userphotolist in its stored order. Example: avatar "a.jpg",
     * avatarBig null and two photos give three entries, and the first has showUrl "a.jpg" and
     * showUrlBig "". With no user info or a blank avatar, and no list, the result is empty.
     */
    public final List<UserAlbumPhoto> getAllAlbum() {
        List<UserAlbumPhoto> arrayList = new ArrayList<>();
        UserInfo userInfo = this.userInfo;
        String avatar = userInfo != null ? userInfo.getAvatar() : null;
        boolean avatarBlank = false;
        // isBlank also counts whitespace-only text, so an avatar of "  " adds no entry.
        if (avatar == null || StringsKt.isBlank(avatar)) {
            avatarBlank = true;
        }
        if (!avatarBlank) {
            UserAlbumPhoto userAlbumPhoto = new UserAlbumPhoto();
            UserInfo userInfo2 = this.userInfo;
            // One empty-string fallback serves both URLs; str is replaced by avatarBig only when
            // that value is non-null.
            String str = "";
            String avatar1 = userInfo2 != null ? userInfo2.getAvatar() : null;
            userAlbumPhoto.setShowUrl(avatar1 != null ? avatar1 : str);
            UserInfo userInfo3 = this.userInfo;
            if (userInfo3 != null) {
                String avatarBig = userInfo3.getAvatarBig();
                if (avatarBig != null) {
                    str = avatarBig;
                }
            }
            userAlbumPhoto.setShowUrlBig(str);
            arrayList.add(userAlbumPhoto);
        }
        // Photos are added by reference, so the returned list shares its elements with the stored
        // list, but adding to or removing from it leaves the stored list unchanged.
        UserPhotoList userPhotoList = this.userphotolist;
        if (userPhotoList != null) {
            List<UserAlbumPhoto> list = userPhotoList.getList();
            if (list != null) {
                arrayList.addAll(list);
            }
        }
        return arrayList;
    }

    public final String getAnchorUid() {
        return this.anchorUid;
    }

    public final String getInviteTimeout() {
        return this.inviteTimeout;
    }

    public final String getMType() {
        return this.mType;
    }

    public final String getMid() {
        return this.mid;
    }

    public final String getResultTimeout() {
        return this.resultTimeout;
    }

    public final UserInfo getUserInfo() {
        return this.userInfo;
    }

    public final String getUserUid() {
        return this.userUid;
    }

    public final UserPhotoList getUserphotolist() {
        return this.userphotolist;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final void setAnchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    public final void setInviteTimeout(String inviteTimeout) {
        this.inviteTimeout = inviteTimeout;
    }

    public final void setMType(String mType) {
        this.mType = mType;
    }

    public final void setMid(String mid) {
        this.mid = mid;
    }

    public final void setResultTimeout(String resultTimeout) {
        this.resultTimeout = resultTimeout;
    }

    public final void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public final void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public final void setUserphotolist(UserPhotoList userPhotoList) {
        this.userphotolist = userPhotoList;
    }
}
