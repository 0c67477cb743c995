package app.storage2

import app.device.KeyValueStore

/** Settings of the debug page (domain, DNS refresh interval), kept in the "debug_settings" store. */
object StoreHolder : KeyValueStore() {

    val store: StoreHolder
        get() = this

    override fun getStoreName(): String = "debug_settings"

    override fun isMultiProcess(): Boolean = true
}
