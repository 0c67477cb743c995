package app.storage2

import app.device.KeyValueStore

/**
 * Difference between the server clock and this device, in seconds, as last measured
 * (key "difference_from_server_time"). Local epoch seconds plus this offset give server time.
 */
object ServerClock : KeyValueStore() {

    private const val KEY_OFFSET = "difference_from_server_time"

    @JvmField
    val instance: ServerClock = this

    override fun getStoreName(): String = "server_clock"

    override fun isMultiProcess(): Boolean = true

    /** Offset in seconds; 0 until a server time has been seen. */
    val offset: Long
        get() = storage.decodeLong(KEY_OFFSET, 0L)

    fun offset(): Long = offset

    fun offsetSeconds(): Long = offset

    fun getOffsetSeconds(): Long = offset

    fun timeOffset(): Long = offset

    fun getTimeOffset(): Long = offset

    /** Prefix of client session ids: the signed-in uid. */
    fun getSessionPrefix(): String = UserSession.currentUid()

    fun getCurrent(): String = UserSession.currentUid()
}
