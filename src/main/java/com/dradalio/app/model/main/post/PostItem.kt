package com.dradalio.app.model.main.post

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.google.gson.annotations.SerializedName

/**
 * One post of the feed, as the "info" request returns it. Like, follow, lock, the like count and
 * the download state change on screen, so they notify their bindable ids (BR: downloadPro 9,
 * downloading 10, follow 11, like 22, likeNumBind 23, lock 24).
 */
@Keep
class PostItem(
    @SerializedName("post_id")
    val postId: String = "",
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("resource_url")
    val resourceUrl: String? = null,
    @SerializedName("resource_type")
    val resourceType: String? = null,
    @SerializedName("cover_url")
    val coverUrl: String? = null,
    @SerializedName("resource_w")
    val coverWidth: Int = 0,
    @SerializedName("resource_h")
    val coverHeight: Int = 0,
    @SerializedName("video_duration")
    val duration: Long = 0L,
    @SerializedName("price")
    val priceInGem: Int = 0,
    @SerializedName("price_point")
    val priceInPoint: Long = 0L,
    @SerializedName("view_num")
    val viewNum: Int = 0,
    @SerializedName("like_num")
    val likeNum: Int = 0,
    @SerializedName("verify_status")
    val verifyStatus: String? = null,
    @SerializedName("verify_reason")
    val verifyReason: String? = null,
    @SerializedName("is_like")
    private var liked: Boolean = false,
    @SerializedName("is_follow")
    private var followed: Boolean = false,
    @SerializedName("is_lock")
    private var locked: Boolean = false,
) : BaseObservable() {

    /** Filled in once the download request returns the file's address. */
    @Transient
    var downloadUrl: String = ""

    val isVideo: Boolean
        get() = resourceType == ResourceType.VIDEO.type

    val priceInPointStr: String
        get() = priceInPoint.toString()

    @get:Bindable
    var isLike: Boolean
        get() = liked
        set(value) {
            liked = value
            notifyPropertyChanged(22)
        }

    @get:Bindable
    var isFollow: Boolean
        get() = followed
        set(value) {
            followed = value
            notifyPropertyChanged(11)
        }

    @get:Bindable
    var isLock: Boolean
        get() = locked
        set(value) {
            locked = value
            notifyPropertyChanged(24)
        }

    /** The like count shown on screen; it starts at [likeNum] and follows the user's likes. */
    @Transient
    private var likeNumShown: Int? = null

    @get:Bindable
    var likeNumBind: Int
        get() = likeNumShown ?: likeNum
        set(value) {
            likeNumShown = value
            notifyPropertyChanged(23)
        }

    @Transient
    private var downloadingNow: Boolean = false

    @get:Bindable
    var isDownloading: Boolean
        get() = downloadingNow
        set(value) {
            downloadingNow = value
            notifyPropertyChanged(10)
        }

    /** Download progress as shown, e.g. "25%"; null when none. */
    @Transient
    private var downloadProgress: String? = null

    @get:Bindable
    var downloadPro: String?
        get() = downloadProgress
        set(value) {
            downloadProgress = value
            notifyPropertyChanged(9)
        }

    fun verifyStatusIsUnderReview(): Boolean = verifyStatus == VerifyStatus.UNDER_REVIEW.status

    fun verifyStatusIsReject(): Boolean = verifyStatus == VerifyStatus.REJECT.status
}
