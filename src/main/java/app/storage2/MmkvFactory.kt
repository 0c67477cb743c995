/*
 * Opens the multi-process MMKV store with ID app_token and a crypt key.
 */
package app.storage2

import com.tencent.mmkv.MMKV

object MmkvFactory : Function0<MMKV> {
    override fun invoke(): MMKV {
        var mmkv = MMKV.mmkvWithID("app_token", MMKV.MULTI_PROCESS_MODE, "ENCRYPT_KEY_PLACEHOLDER")
        return mmkv
    }
}
