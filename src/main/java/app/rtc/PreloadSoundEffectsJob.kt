/*
 * Registers four sound-effect specs in RawResourceCopier.cache under ids 1 to 4, which are the
 * soundIds that AgoraVideoEngine.playEffect looks up. It then copies each raw resource into the
 * chosen cache directory.
 */
package app.rtc

import android.content.Context
import app.rtc.RawResourceCopier.RawResourceSpec
import app.rtc.RawResourceCopier.cache
import app.rtc.RawResourceCopier.copyRawResource
import com.dradalio.app.R

/**
 * 将音资源文件拷贝到缓存目录中
 */
suspend fun preloadSoundEffects(context: Context) {

    // Falls back to the internal cache when externalCacheDir is null.
    val soundEffectPath = (context.externalCacheDir ?: context.cacheDir).toString()

    // Every entry shares one directory; ids 2 and 3 name the same file and resource.
    cache[1] = RawResourceSpec(
        soundEffectPath,
        "avchat_balance_not_enough.mp3",
        R.raw.avchat_balance_not_enough
    )

    cache[2] = RawResourceSpec(
        soundEffectPath,
        "avchat_ring.mp3",
        R.raw.avchat_ring
    )

    cache[3] = RawResourceSpec(
        soundEffectPath,
        "avchat_ring.mp3",
        R.raw.avchat_ring
    )

    cache[4] = RawResourceSpec(
        soundEffectPath,
        "interview_en.mp3",
        R.raw.interview_en
    )

    // Each copy reads the entry set above, so the map must be filled first.
    copyRawResource(RawResourceCopier.INSTANCE, context, cache[1])
    copyRawResource(RawResourceCopier.INSTANCE, context, cache[2])
    copyRawResource(RawResourceCopier.INSTANCE, context, cache[3])
    copyRawResource(RawResourceCopier.INSTANCE, context, cache[4])
}
