package app.storage2

import app.device.JsonUtils
import app.device.KeyValueStore
import com.dradalio.app.model.violation.NoticeMsg
import com.google.gson.reflect.TypeToken

/**
 * The app's local settings and one-off UI flags (guides, red points, rating prompt, post sort
 * choices), kept in the "app_settings" store. Keys that start with "%s_" are per user: the
 * signed-in uid takes the place of %s.
 */
object AppSettings : KeyValueStore() {

    @JvmField
    val instance: AppSettings = this

    @JvmField
    val current: AppSettings = this

    @JvmField
    val config: AppSettings = this

    @JvmField
    val ConfigHolder: AppSettings = this

    val store: AppSettings
        get() = this

    /** First-open time in memory once read from "app_first_open_time"; null until then. */
    @JvmField
    var firstOpenTime: Long? = null

    override fun getStoreName(): String = "app_settings"

    override fun isMultiProcess(): Boolean = true

    private fun userKey(format: String) = String.format(format, UserSession.currentUid())

    private fun serverNow() = System.currentTimeMillis() / 1000 + ServerClock.offset

    // per-user values

    /** How often the current user has been offered the recharge goods. */
    val touchSkuTimes: Int
        get() = storage.decodeInt(userKey("%s_key_touch_sku_times"), 0)

    val times: Int
        get() = touchSkuTimes

    fun getUserString(key: String): String? = storage.decodeString(key, null)

    fun setShowHobbyTips(show: Boolean) = put(userKey("%s_key_show_hobby_tips"), show)

    fun setShowHobbyRedPoint(show: Boolean) = put(userKey("%s_key_show_hobby_red_point"), show)

    fun setShowRuleRedPoint(show: Boolean) = put(userKey("%s_key_show_rule_red_point"), show)

    fun setShowLikeGuide(show: Boolean) = put(userKey("%s_key_show_post_set_like"), show)

    fun setShouldShowPostLikeTips(show: Boolean) = setShowLikeGuide(show)

    fun savePermissionDialogDay(day: String) = put(userKey("%s_key_show_permission_dialog"), day)

    // post sort choice per list type, a sort label

    fun postSortOption1(): String = storage.decodeString(userKey("%s_key_post_sort_for_anchor_all"), "") ?: ""

    fun postSortOption2(): String = storage.decodeString(userKey("%s_key_post_sort_for_audience_all"), "") ?: ""

    fun postSortOption3(): String = storage.decodeString(userKey("%s_key_post_sort_for_audience_follow"), "") ?: ""

    fun postSortOption4(): String = storage.decodeString(userKey("%s_key_post_sort_for_view_anchor"), "") ?: ""

    fun loggedInSort(): String = postSortOption1()

    fun guestSort(): String = postSortOption2()

    fun followSort(): String = postSortOption3()

    fun fuidSort(): String = postSortOption4()

    // rating prompt: last time shown (server seconds) and how often

    fun markRatingShown() {
        putLong("last_rating_time", serverNow())
        putInt("rating_times", storage.decodeInt("rating_times", 0) + 1)
    }

    fun markRated() = markRatingShown()

    fun saveRatingTime() = markRatingShown()

    fun recordRatingTime() = markRatingShown()

    fun resetRateAppTime() {
        putLong("last_rating_time", serverNow())
    }

    fun setShowRating(show: Boolean) = put("show_rating_dialog", show)

    fun setRatingPending(show: Boolean) = setShowRating(show)

    fun setRatingExposed(show: Boolean) = setShowRating(show)

    fun setRatingShown(show: Boolean) = setShowRating(show)

    fun setHasShowRateAppPopup(show: Boolean) = setShowRating(show)

    // other flags

    fun saveFlag(key: String, value: Boolean) = put(key, value)

    fun setSessionListSynced(synced: Boolean) = put("session_list_synced", synced)

    fun setPromptShown(shown: Boolean) = put("notification_prompt_shown", shown)

    fun setCloudMessagesAllowed(allowed: Boolean) = put("cloud_messages_allowed", allowed)

    fun setOverlayEnabled(enabled: Boolean) = put("overlay_dialog_show", enabled)

    fun setOverlayDismissed(dismissed: Boolean) = put("overlay_dialog_dismissed", dismissed)

    fun isCloseButtonEnabled(): Boolean = storage.decodeBool("gift_close_button_enabled", true)

    /** Notices received while the app was in the background, waiting to be shown. */
    fun getNoticeMsgList(): MutableList<NoticeMsg>? {
        val json = storage.decodeString("key_notice_msg_list", null) ?: return null
        return JsonUtils.gson.fromJson(json, object : TypeToken<MutableList<NoticeMsg>>() {}.type)
    }
}
