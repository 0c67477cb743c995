/*
 * Lazily opens the MmkvFactory store on the first read of mmkv.
 */
package app.storage2

import com.tencent.mmkv.MMKV

object TokenStore {
    val mmkvLazy: Lazy<MMKV> = lazy(MmkvFactory)

    @JvmStatic
    val mmkv: MMKV
        get() = mmkvLazy.value
}
