package app.rtc

import android.content.Context
import com.dradalio.app.R

/**
 * 将音资源文件拷贝到缓存目录中
 */
suspend fun preloadSoundEffects(context: Context) {

    // A null externalCacheDir becomes the text "null" here.
    val soundEffectPath = context.externalCacheDir.toString()

    cache[1] = RawResourceSpec(
        directory = soundEffectPath,
        fileName = "avchat_balance_not_enough.mp3",
        rawResourceId = R.raw.avchat_balance_not_enough
    )

    cache[2] = RawResourceSpec(
        directory = soundEffectPath,
        fileName = "avchat_ring.mp3",
        rawResourceId = R.raw.avchat_ring
    )

    // Ids 2 and 3 share one file, so the same file is copied twice.
    cache[3] = RawResourceSpec(
        directory = soundEffectPath,
        fileName = "avchat_ring.mp3",
        rawResourceId = R.raw.avchat_ring
    )

    cache[4] = RawResourceSpec(
        directory = soundEffectPath,
        fileName = "interview_en.mp3",
        rawResourceId = R.raw.interview_en
    )

    copyRawResource(context, cache[1])
    copyRawResource(context, cache[2])
    copyRawResource(context, cache[3])
    copyRawResource(context, cache[4])
}
