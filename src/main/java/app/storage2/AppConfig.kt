package app.storage2

import app.device.JsonUtils
import app.device.KeyValueStore
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * Values of the app's configuration (prices, timeouts, switches, page URLs), kept in the
 * "app_config" store, where the "chat" config from the server is written (HomeViewModel); a value
 * that was never stored reads as its default.
 */
object AppConfig : KeyValueStore() {

    @JvmField
    val instance: AppConfig = this

    @JvmField
    val current: AppConfig = this

    @JvmField
    val holder: AppConfig = this

    @JvmField
    val Companion: AppConfig = this

    val store: AppConfig
        get() = this

    val remoteConfig: MMKV
        get() = storage

    val config: MMKV
        get() = storage

    override fun getStoreName(): String = "app_config"

    override fun isMultiProcess(): Boolean = true

    fun config(): MMKV = storage

    private fun urlMap(key: String): Map<String, String> {
        val json = storage.decodeString(key, null) ?: return emptyMap()
        return JsonUtils.gson.fromJson<Map<String, String>>(json, object : TypeToken<Map<String, String>>() {}.type)
            ?: emptyMap()
    }

    /** Call tip page URL per language code. */
    fun tipUrls(): Map<String, String> = urlMap("call_tip_urls")

    /** Call rule page URL per language code. */
    fun ruleUrls(): Map<String, String> = urlMap("call_rule_urls")

    fun luckDrawUrl(): String = storage.decodeString("luck_draw_url", "") ?: ""

    fun isNetworkTipEnabled(): Boolean = storage.decodeBool("network_tip_enable", true)

    fun isFaceCheckEnabled(): Boolean = storage.decodeBool("face_check_enable", true)

    fun isGameEnabled(): Boolean = storage.decodeBool("game_enable", true)

    fun isVideoEnabled(): Boolean = storage.decodeBool("video_enable", true)

    /** Seconds an incoming call rings before it is given up. */
    fun getIncomingCallTimeout(): Int = storage.decodeInt("call_timeout", 30)

    /** Gems a call costs. */
    fun gemPrice(): Int = storage.decodeInt("call_cost", 0)

    /** Least coins needed to start a call. */
    fun minCallCoins(): Int = storage.decodeInt("call_poor_gem", 40)

    fun getMatchCoinCost(): Int = storage.decodeInt("call_cost", 0)

    fun getImagePrice(): Int = storage.decodeInt("gems_per_pic", 0)

    /** Gems of a paid image. */
    fun getPoints(): Int = storage.decodeInt("gems_per_pic", 0)

    fun getAlertIntervalSeconds(): Long = storage.decodeInt("push_msg_stay_time", 5).toLong()

    fun pushAlertDuration(): Int = storage.decodeInt("push_msg_stay_time", 5)

    fun durationSeconds(): Int = storage.decodeInt("push_msg_stay_time", 5)

    /** Least hot value a call needs; 0 when not set. */
    val hot: Float
        get() = storage.decodeFloat("call_least_hot", 0f)

    fun getVersionCode(): Long = storage.decodeLong("version_code", 0L)

    fun currentUid(): String = UserSession.currentUid()
}
