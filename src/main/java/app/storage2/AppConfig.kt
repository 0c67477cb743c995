package app.storage2

import app.device.JsonUtils
import app.device.KeyValueStore
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * Values of the app's configuration (prices, timeouts, switches, page URLs), kept in the
 * "app_config" store; a value that was never stored reads as its default.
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
    fun getIncomingCallTimeout(): Int = storage.decodeInt("incoming_call_timeout", 30)

    /** Gems one chat message costs. */
    fun gemPrice(): Int = storage.decodeInt("chat_gem_price", 0)

    /** Least coins needed to start a call. */
    fun minCallCoins(): Int = storage.decodeInt("call_poor_gem", 40)

    fun getMatchCoinCost(): Int = storage.decodeInt("match_coin_cost", 0)

    fun getImagePrice(): Int = storage.decodeInt("charge_image_price", 0)

    /** Points a host earns for a paid image. */
    fun getPoints(): Int = storage.decodeInt("charge_image_points", 0)

    fun getAlertIntervalSeconds(): Long = storage.decodeLong("alert_interval_seconds", 60L)

    fun pushAlertDuration(): Int = storage.decodeInt("push_alert_duration", 5)

    fun durationSeconds(): Int = storage.decodeInt("gift_alert_duration", 5)

    /** Least hot value a chat partner needs; 0 when not set. */
    val hot: Float
        get() = storage.decodeFloat("hot_limit", 0f)

    fun getVersionCode(): Long = storage.decodeLong("version_code", 0L)

    fun currentUid(): String = UserSession.currentUid()
}
