/*
 * Holds one user's profile as a Gson-mapped bean: annotated fields take their snake_case JSON
 * keys, and the rest map by field name. The plain getters and setters only read or assign a field.
 * Several other getters derive a value on each call: the avatar-plus-album photo list, a map
 * parsed from extSettings, a filtered interest list, the first "car" bag's url, and whether that
 * url is an svga animation. createTime is stamped when an instance is built, so isExpire measures
 * age from construction unless setCreateTime replaces it. isMe and isVerify compare fields against
 * the session uid and the PASS verify status.
 */
package com.dradalio.app.model;


import kotlin.collections.CollectionsKt;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

import com.dradalio.app.model.main.me.UserAlbumPhoto;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import app.storage2.UserSession;
import kotlin.text.StringsKt;


@Keep
public class UserInfo extends BaseObservable implements Serializable {
    /**
     * Starts as an empty string rather than null, but setUid stores any value, including null.
     */
    private String uid = "";
    private String address;
    private String avatar;
    private String birthday;
    private String city;
    /**
     * Coin and point balances are kept as strings, both defaulting to "0".
     */
    private String coin = "0";
    private String point = "0";
    private String country;
    private String nickname;
    private String province;
    /**
     * Height, weight and age default to empty strings, while most other string fields start as
     * null.
     */
    private String height = "";
    private String weight = "";
    private String interests;
    private String intro;
    private String sex;
    private String status;
    private String token;
    private String age = "";
    private String phone;
    private String areaCode;
    private int level;
    @SerializedName("had_avatar")
    private int hadAvatar;
    /**
     * Raw comma-separated key=value text, which getExtSettingsMap parses again on every call.
     */
    @SerializedName("ext_settings")
    private String extSettings;
    @SerializedName("friend_flag")
    private String friendFlag;
    @SerializedName("avatar_big")
    private String avatarBig;
    /**
     * Boxed Integer defaulting to 0, so setDelete can also store null here.
     */
    @SerializedName("is_delete")
    private Integer delete = 0;
    @SerializedName("ry_token")
    private String ryToken;
    @SerializedName("sexual_orientation")
    private String sexualOrientation;
    /**
     * isAnchor compares this against the exact literal "anchor".
     */
    @SerializedName("utype")
    private String uType;
    /**
     * Starts as "init" from UserVerifyStatus.INIT; isVerify becomes true only once this equals
     * PASS's "pass".
     */
    @SerializedName("verify_status")
    private String verifyStatus = UserVerifyStatus.INIT.getStatus();
    @SerializedName("chat_getpoint")
    private int chatGetPoint;
    @SerializedName("free_im")
    private int freeIm;
    @SerializedName("invite_uid")
    private String inviteUid;
    @SerializedName("is_vip")
    private boolean vip;
    @SerializedName("vip_until_time")
    private long vipUntilTime;
    /**
     * Both bag and gift lists start as Kotlin's shared read-only empty list, so callers must
     * replace them through the setters rather than add to them.
     */
    @SerializedName("my_bags")
    private List<Bag> myBags = (List) EmptyList.INSTANCE;
    @SerializedName("gifts")
    private List<Gift> myGifts = (List) EmptyList.INSTANCE;
    @SerializedName("can_on_show")
    private int canOnShow;
    @SerializedName("im_status")
    private boolean imStatus;
    @SerializedName("show_video")
    private String showVideoUrl;
    @SerializedName("show_video_pic")
    private String showVideoPic;
    @SerializedName("had_video")
    private Integer hadVideo;
    private List<UserAlbumPhoto> album;
    /**
     * Wall-clock milliseconds taken when the instance is built; isExpire measures age from this
     * value.
     */
    private long createTime = System.currentTimeMillis();
    @SerializedName("follow")
    private int follow;
    @SerializedName("follow_num")
    private int follow_num;
    @SerializedName("had_interview_status")
    private String interviewStatus = "";

    public final String getAddress() {
        return address;
    }

    public final String getAge() {
        return age;
    }

    public final List<UserAlbumPhoto> getAlbum() {
        return album;
    }

    /**
     * Builds a fresh list on each call: first the avatar as a UserAlbumPhoto, only when avatar is
     * non-blank, then every album entry in order. For example, a non-blank avatar plus two album
     * photos gives three entries, while a blank avatar and a null album give an empty list. The
     * album entries are the same objects, so editing them changes the stored album.
     */
    public final List<UserAlbumPhoto> getAllAlbum() {
        List<UserAlbumPhoto> list = new ArrayList<>();
        if (avatar != null && !StringsKt.isBlank(avatar)) {
            UserAlbumPhoto avatarVo = new UserAlbumPhoto();
            avatarVo.setShowUrl(avatar == null ? "" : avatar);
            // avatarBig may be null; it becomes "" so the big url set on the avatar entry is never
            // null.
            avatarVo.setShowUrlBig(avatarBig == null ? "" : avatarBig);
            list.add(avatarVo);
        }
        List<UserAlbumPhoto> userAlbum = album;
        if (userAlbum != null) {
            list.addAll(userAlbum);
        }
        return list;
    }

    public final String getAreaCode() {
        return areaCode;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final String getAvatarBig() {
        return avatarBig;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final int getCanOnShow() {
        return canOnShow;
    }

    public final int getChatGetPoint() {
        return chatGetPoint;
    }

    public final String getCity() {
        return city;
    }

    public final String getCoin() {
        return coin;
    }

    public final String getCountry() {
        return country;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final Integer getDelete() {
        return delete;
    }

    public final String getExtSettings() {
        return extSettings;
    }

    /**
     * Parses extSettings of the form "key=value,key=value" into a map.
     */
    public final Map<String, String> getExtSettingsMap() {
        Map<String, String> res;
        // Null or whitespace-only text yields an empty, mutable HashMap without any parsing.
        if (extSettings == null || StringsKt.isBlank(extSettings)) {
            res = new HashMap<String, String>();
        } else {
            // Splits on every comma with no limit, so empty segments are kept; "a=1," produces a
            // second entry with "" as both key and value.
            List<String> arr = StringsKt.split(extSettings, new String[]{","}, false, 0);
            // Sizes the LinkedHashMap from the item count, never below 16; the LinkedHashMap keeps
            // the settings in their original text order.
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(arr, 10));
            res = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (String item : arr) {
                // Only the first two "=" parts are used, so "a=b=c" maps a to b, and "mute" with
                // no "=" maps mute to "".
                List<String> keyAndValue = StringsKt.split(item, new String[]{"="}, false, 0);
                // Keys and values are not trimmed, so "a = 1" yields the key "a " and the value "
                // 1".
                String key = CollectionsKt.getOrNull(keyAndValue, 0);
                String value = CollectionsKt.getOrNull(keyAndValue, 1);
                Pair<String, String> pair = new Pair<>(key == null ? "" : key, value != null ? value : "");
                // A later duplicate key overwrites an earlier one, so "x=1,x=2" ends with x mapped
                // to 2.
                res.put(pair.getFirst(), pair.getSecond());
            }
        }
        return res;
    }

    public final int getFollow() {
        return follow;
    }

    public final int getFollow_num() {
        return follow_num;
    }

    public final int getFreeIm() {
        return freeIm;
    }

    public final String getFriendFlag() {
        return friendFlag;
    }

    public final int getHadAvatar() {
        return hadAvatar;
    }

    public final Integer getHadVideo() {
        return hadVideo;
    }

    public final boolean getHasGift() {
        // Returns false for a null list as well as for an empty one.
        return myGifts != null && !myGifts.isEmpty();
    }

    public final boolean getHasInterest() {
        // Whitespace-only text counts as no interests; getHasIntro treats intro the same way.
        return !(interests == null || StringsKt.isBlank(interests));
    }

    public final boolean getHasIntro() {
        return !(intro == null || StringsKt.isBlank(intro));
    }

    public final String getHeight() {
        return height;
    }

    public final boolean getImStatus() {
        return imStatus;
    }

    public final String getInterests() {
        return interests;
    }

    public final List<String> getInterestsList() {
        List<String> result;
        // Null interests give an empty list. Otherwise the text is split on commas and only
        // zero-length pieces are dropped, with no trimming, so "a,,b, c" gives [a, b, " c"]. Each
        // call returns a new ArrayList.
        if (interests != null) {
            List<String> arr = StringsKt.split(interests, new String[]{","}, false, 0);
            result = new ArrayList<>();
            for (String it : arr) {
                int length = it.length();
                if (length > 0) {
                    result.add(it);
                }
            }
        } else {
            result = new ArrayList<>();
        }
        return result;
    }

    public final String getInterviewStatus() {
        return interviewStatus;
    }

    public final String getIntro() {
        return intro;
    }

    public final String getInviteUid() {
        return inviteUid;
    }

    public final int getLevel() {
        return level;
    }

    /**
     * Returns the url of the first bag of type "car", or "" if there is none.
     */
    public final String getMountUrl() {
        // A null bag list, no "car" bag, or a car bag with a null url all yield the empty string.
        if (this.myBags != null) {
            Bag bag = null;
            for (Bag obj : this.myBags) {
                String goodType = obj.getGoodType();
                // Matching is exact and case-sensitive, and the loop stops at the first car in
                // list order, so any later car bags are ignored.
                if (goodType != null && goodType.equals("car")) {
                    bag = obj;
                    break;
                }
            }
            if (bag != null) {
                String url = bag.getUrl();
                if (url != null) {
                    return url;
                }
            }
        }
        return "";
    }

    public final List<Bag> getMyBags() {
        return myBags;
    }

    public final List<Gift> getMyGifts() {
        return myGifts;
    }

    public final boolean getNeedShowMountAnim() {
        // Calls getMountUrl twice, scanning the bags each time. It is true only for a non-empty
        // url ending in lowercase "svga": ".../car.svga" gives true, while ".../car.png" or ""
        // gives false.
        return !TextUtils.isEmpty(getMountUrl()) && StringsKt.endsWith(getMountUrl(), "svga", false);
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getPoint() {
        return point;
    }

    public final String getProvince() {
        return province;
    }

    public final String getRyToken() {
        return ryToken;
    }

    public final String getSex() {
        return sex;
    }

    public final String getSexualOrientation() {
        return sexualOrientation;
    }

    public final String getShowVideoPic() {
        return showVideoPic;
    }

    public final String getShowVideoUrl() {
        return showVideoUrl;
    }

    public final boolean getShowInviteCodePage() {
        // Returns true without reading any field.
        return true;
    }

    public final String getStatus() {
        return status;
    }

    public final String getToken() {
        return token;
    }

    public final String getUType() {
        return uType;
    }

    public final String getUid() {
        return uid;
    }

    public final String getVerifyStatus() {
        return verifyStatus;
    }

    public final boolean getVip() {
        return vip;
    }

    public final long getVipUntilTime() {
        return vipUntilTime;
    }

    public final String getWeight() {
        return weight;
    }

    public final boolean isAnchor() {
        // Uses null-safe equality, so a null uType gives false, and so does any value other than
        // exactly "anchor".
        return Intrinsics.areEqual(uType, "anchor");
    }

    /**
     * 判断是否apk 主播用户类型
     */
    public final boolean isApkAnchor() {
        // Returns false without reading uType or any other field.
        return false;
    }

    /**
     * 当前时间是否过期24小时
     */
    public final boolean isExpire() {
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int before it widens to long for
        // the comparison. An object built 25 hours ago returns true and one built 23 hours ago
        // returns false. A createTime in the future gives a negative difference and so false.
        return (System.currentTimeMillis() - createTime) >= 24 * 60 * 60 * 1000;
    }

    public final boolean isMe() {
        // Compares against the session uid with null-safe equality, so the result follows
        // whichever uid the session holds at the moment of the call.
        return Intrinsics.areEqual(uid, UserSession.INSTANCE.getUid());
    }

    public final boolean isVerify() {
        // The default "init", "under_review" and "deny" all give false; only the exact string
        // "pass" gives true.
        return Intrinsics.areEqual(verifyStatus, UserVerifyStatus.PASS.getStatus());
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setAge(String age) {
        this.age = age;
    }

    public final void setAlbum(List<UserAlbumPhoto> album) {
        // Stores the given list itself; getAllAlbum later copies its entries into a new list.
        this.album = album;
    }

    public final void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setAvatarBig(String avatarBig) {
        this.avatarBig = avatarBig;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setCanOnShow(int canOnShow) {
        this.canOnShow = canOnShow;
    }

    public final void setChatGetPoint(int chatGetPoint) {
        this.chatGetPoint = chatGetPoint;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCoin(String coin) {
        this.coin = coin;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setCreateTime(long createTime) {
        // Replacing the construction-time stamp moves the point from which isExpire counts its 24
        // hours.
        this.createTime = createTime;
    }

    public final void setDelete(Integer delete) {
        this.delete = delete;
    }

    public final void setExtSettings(String extSettings) {
        this.extSettings = extSettings;
    }

    public final void setFollow(int follow) {
        this.follow = follow;
    }

    public final void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public final void setFreeIm(int freeIm) {
        this.freeIm = freeIm;
    }

    public final void setFriendFlag(String friendFlag) {
        this.friendFlag = friendFlag;
    }

    public final void setHadAvatar(int hadAvatar) {
        this.hadAvatar = hadAvatar;
    }

    public final void setHadVideo(Integer hadVideo) {
        this.hadVideo = hadVideo;
    }

    public final void setHeight(String height) {
        this.height = height;
    }

    public final void setImStatus(boolean imStatus) {
        this.imStatus = imStatus;
    }

    public final void setInterests(String interests) {
        this.interests = interests;
    }

    public final void setInterviewStatus(String interviewStatus) {
        this.interviewStatus = interviewStatus;
    }

    public final void setIntro(String intro) {
        this.intro = intro;
    }

    public final void setInviteUid(String inviteUid) {
        this.inviteUid = inviteUid;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setMyBags(List<Bag> myBags) {
        // null is accepted here; getMountUrl and getNeedShowMountAnim then return "" and false.
        this.myBags = myBags;
    }

    public final void setMyGifts(List<Gift> myGifts) {
        // null is accepted here; getHasGift then returns false.
        this.myGifts = myGifts;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setPoint(String point) {
        this.point = point;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final void setRyToken(String ryToken) {
        this.ryToken = ryToken;
    }

    public final void setSex(String sex) {
        this.sex = sex;
    }

    public final void setSexualOrientation(String sexualOrientation) {
        this.sexualOrientation = sexualOrientation;
    }

    public final void setShowVideoPic(String showVideoPic) {
        this.showVideoPic = showVideoPic;
    }

    public final void setShowVideoUrl(String showVideoUrl) {
        this.showVideoUrl = showVideoUrl;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setUType(String uType) {
        // isAnchor reads this value on each call.
        this.uType = uType;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setVerifyStatus(String verifyStatus) {
        // Any string is stored as given; isVerify matches only PASS's exact "pass".
        this.verifyStatus = verifyStatus;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }

    public final void setVipUntilTime(long vipUntilTime) {
        this.vipUntilTime = vipUntilTime;
    }

    public final void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order. uid, coin, point, height, weight, age and
        // interviewStatus are wrapped in single quotes, the rest print bare, and null prints as
        // "null".
        return "UserInfo(uid='" + uid + "', address=" + address + ", avatar=" + avatar + ", birthday=" + birthday + ", city=" + city + ", coin='" + coin + "', point='" + point + "', country=" + country + ", nickname=" + nickname + ", province=" + province + ", height='" + height + "', weight='" + weight + "', interests=" + interests + ", intro=" + intro + ", sex=" + sex + ", status=" + status + ", token=" + token + ", age='" + age + "', phone=" + phone + ", areaCode=" + areaCode + ", level=" + level + ", hadAvatar=" + hadAvatar + ", extSettings=" + extSettings + ", friendFlag=" + friendFlag + ", avatarBig=" + avatarBig + ", delete=" + delete + ", ryToken=" + ryToken + ", sexualOrientation=" + sexualOrientation + ", uType=" + uType + ", verifyStatus=" + verifyStatus + ", chatGetPoint=" + chatGetPoint + ", freeIm=" + freeIm + ", inviteUid=" + inviteUid + ", vip=" + vip + ", vipUntilTime=" + vipUntilTime + ", myBags=" + myBags + ", myGifts=" + myGifts + ", imStatus=" + imStatus + ", showVideoUrl=" + showVideoUrl + ", showVideoPic=" + showVideoPic + ", hadVideo=" + hadVideo + ", album=" + album + ", createTime=" + createTime + ", follow=" + follow + ", follow_num=" + follow_num + ", interviewStatus='" + interviewStatus + "')";
    }
}
