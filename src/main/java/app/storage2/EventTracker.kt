package app.storage2

import app.device.KeyValueStore

/**
 * Per-conversation chat flags (translation on/off, first visit) and one-off tips of the chat
 * pages, kept in the "event_tracker" store.
 */
object EventTracker : KeyValueStore() {

    @JvmField
    val instance: EventTracker = this

    @JvmField
    val Companion: EventTracker = this

    val store: EventTracker
        get() = this

    override fun getStoreName(): String = "event_tracker"

    override fun isMultiProcess(): Boolean = false

    private fun translateKey(conversationId: String?) = "translate_enable_$conversationId"

    /** Turns translation of sent messages on or off for one conversation. */
    fun saveFlag(conversationId: String?, enabled: Boolean) {
        storage.encode(translateKey(conversationId), enabled)
    }

    fun isTranslateEnabled(conversationId: String?): Boolean = storage.decodeBool(translateKey(conversationId), false)

    fun needsTranslation(conversationId: String?): Boolean = isTranslateEnabled(conversationId)

    fun isTracked(conversationId: String): Boolean = storage.decodeBool("tracked_$conversationId", false)

    fun setTracked(conversationId: String, tracked: Boolean) {
        storage.encode("tracked_$conversationId", tracked)
    }
}
