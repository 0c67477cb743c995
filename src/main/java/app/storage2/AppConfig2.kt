package app.storage2

import app.device.KeyValueStore

/** Debug switches (easter egg, network verify), kept in the "app_config2" store. */
object AppConfig2 : KeyValueStore() {

    @JvmField
    val instance: AppConfig2 = this

    val store: AppConfig2
        get() = this

    val config: AppConfig2
        get() = this

    override fun getStoreName(): String = "app_config2"

    override fun isMultiProcess(): Boolean = true
}
