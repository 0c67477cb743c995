package app.media3

import android.net.Uri
import android.text.SpannableStringBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import java.io.File

/*
 * The Kotlin forms of the MediaUtilsKt helpers (extensions with default arguments), and the
 * countdown used by popups.
 */

/** The file's MD5 as lowercase hex, or null when it is missing or cannot be read. */
fun File.computeMd5(): String? = MediaUtilsKt.computeMd5(this)

fun File.getFolderSize(): Long = MediaUtilsKt.getFolderSize(this)

/** Copies the uri's content into the app's cache directory; the copy's path, or null. */
fun Uri.copyUriToCache(): String? = MediaUtilsKt.copyUriToCache(this, null, null, 3)

fun SpannableStringBuilder.setSpanSafely(span: Any, start: Int, end: Int? = null): SpannableStringBuilder =
    MediaUtilsKt.setSpanSafely(this, span, start, end)

fun SpannableStringBuilder.applyColorSpan(color: Int, start: Int, end: Int? = null): SpannableStringBuilder =
    MediaUtilsKt.applyColorSpan(this, color, start, end)

fun SpannableStringBuilder.applyClickSpan(color: Int, start: Int? = null, end: Int? = null, action: () -> Unit): SpannableStringBuilder =
    MediaUtilsKt.applyClickSpan(this, color, start, end, action)

/**
 * Counts total seconds down in scope: onCountdownTick gets the seconds left (total down to 1), one
 * a second, and onCountdownFinish runs once the last second has passed. Cancelling the job stops
 * both.
 */
fun countdownFlow(
    total: Int,
    scope: CoroutineScope,
    onCountdownTick: (Int) -> Unit,
    onCountdownFinish: () -> Unit
): Job = flow {
    for (left in total downTo 1) {
        emit(left)
        delay(1000L)
    }
}.onEach { onCountdownTick(it) }
    .onCompletion { cause -> if (cause == null) onCountdownFinish() }
    .launchIn(scope)

object CountdownFlows {
    fun countdownFlow(
        total: Int,
        scope: CoroutineScope,
        onCountdownTick: (Int) -> Unit,
        onCountdownFinish: () -> Unit
    ): Job = app.media3.countdownFlow(total, scope, onCountdownTick, onCountdownFinish)
}
