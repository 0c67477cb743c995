package app.storage

import app.device.KeyValueStore

/**
 * The IM sessions whose first remote messages were pulled (SyncFirstMessageCallback), one flag per
 * session uid in the "session_storage" store.
 */
object SessionStorage : KeyValueStore() {

    val instance: SessionStorage
        get() = this

    override fun getStoreName(): String = "session_storage"

    override fun isMultiProcess(): Boolean = true

    fun markSynced(uid: String) {
        putBoolean(uid, true)
    }
}
